/*
 * Interprets the server's reply to a code request and, on success, starts a 60-second countdown on
 * the get-code button. The countdown state lives on LoginActivity. Its checkcodeSeconds,
 * checkcodeTimer and checkcodeTask are shared with CheckcodeHandler, which decrements the counter
 * and stops the timer.
 */
package com.torlerio.angel.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class CheckcodeResponseListener implements Response.Listener<String> {
    final CheckcodeRequestListener owner;

    CheckcodeResponseListener(CheckcodeRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleCheckcodeResponse(response);
    }

    public void handleCheckcodeResponse(String response) {
        boolean success = true;

        // Success needs a JSON object whose status is the integer 1. Unparsable text or a missing
        // status both count as failure.
        try {
            JSONObject json = new JSONObject(response);
            if(1 != json.getInt("status")) {
                success = false;
            }
        } catch (JSONException e) {
            success = false;
        }

        if(success) {
            CommonUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.login_message_get_checkcode_success), Gravity.CENTER);
            // Stopping any running countdown first keeps two timers from decrementing the same
            // counter, which would make it drop two per second.
            if(this.owner.activity.checkcodeTimer != null) {
                this.owner.activity.checkcodeTimer.cancel();
                this.owner.activity.checkcodeTimer.purge();
                this.owner.activity.checkcodeTimer = null;
            }

            this.owner.activity.checkcodeSeconds = 60;
            this.owner.activity.checkcodeTimer = new Timer();
            // a TimerTask can only be scheduled once, so each countdown needs a fresh one
            this.owner.activity.checkcodeTask = new CheckcodeTickTask(this.owner.activity);
            // With zero delay the button shows 60S at once, then changes once per second.
            this.owner.activity.checkcodeTimer.schedule(this.owner.activity.checkcodeTask, 0L, 1000L);
            CommonUtils.dismissProgress();
        } else {
            CommonUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.login_message_get_checkcode_error), Gravity.CENTER);
            CommonUtils.dismissProgress();
        }
    }
}
