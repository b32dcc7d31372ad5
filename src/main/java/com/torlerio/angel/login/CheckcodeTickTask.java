/*
 * Timer task that posts message 1 to the activity's handler each time it fires, so the countdown
 * step runs on the handler's thread instead of the timer's.
 */
package com.torlerio.angel.login;

import android.os.Message;

import java.util.TimerTask;

class CheckcodeTickTask extends TimerTask {
    final LoginActivity activity;

    CheckcodeTickTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
