/*
 * Timer task that posts message 2 to the activity's handler. CheckcodeHandler treats any message
 * other than 1 as the signal to close the screen with RESULT_OK.
 */
package com.torlerio.angel.login;

import android.os.Message;

import java.util.TimerTask;

class FinishLoginTask extends TimerTask {
    final LoginActivity activity;

    FinishLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        this.activity.handler.sendMessage(message);
    }
}
