/*
 * Turns timer messages into UI changes on the handler's thread, because the Timer tasks fire on
 * their own thread. Message 1 is posted each second by CheckcodeTickTask and drives the
 * code-button countdown through the activity's checkcodeSeconds. Any other message comes from
 * FinishLoginTask and closes the screen with RESULT_OK.
 */
package com.torlerio.angel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torlerio.angel.R;

class CheckcodeHandler implements Handler.Callback {
    final LoginActivity activity;
    private final TextView checkcodeButton;

    CheckcodeHandler(LoginActivity activity, TextView checkcodeButton) {
        this.activity = activity;
        this.checkcodeButton = checkcodeButton;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 1) {
            // Example: starting from 60, ticks show 60S down to 1S. The 61st tick finds 0, so it
            // restores the label, re-enables the button and stops the timer.
            if(this.activity.checkcodeSeconds != 0) {
                this.checkcodeButton.setEnabled(false);
                this.checkcodeButton.setText("" + this.activity.checkcodeSeconds + "S");
                --this.activity.checkcodeSeconds;
            } else {
                this.checkcodeButton.setText(this.activity.getString(R.string.login_text_get_checkcode));
                this.checkcodeButton.setEnabled(true);
                this.activity.checkcodeTimer.cancel();
                this.activity.checkcodeTimer.purge();
                // A null timer tells CheckcodeResponseListener and LoginResponseListener that no
                // countdown is running.
                this.activity.checkcodeTimer = null;
            }
        } else {
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            this.activity.finishTimer.cancel();
            this.activity.finishTimer.purge();
            this.activity.finishTimer = null;
        }

        // Returning false lets the Handler also run its own handleMessage, which is not overridden
        // here.
        return false;
    }
}
