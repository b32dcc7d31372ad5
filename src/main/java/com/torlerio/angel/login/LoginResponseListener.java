/*
 * Interprets the login reply. On success it stores the session key and phone number, locks the
 * form and schedules the activity to close. Success needs a JSON object whose result is the
 * integer 1; otherwise the server's msg, if present, is shown after the login-error text. Closing
 * goes through the activity's shared finishTask and handler, so the screen ends about one second
 * after the success toast.
 */
package com.torlerio.angel.login;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;
import com.torlerio.angel.util.UserDataStore;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {
    final LoginClickListener owner;
    private final EditText phoneInput;
    private final TextView checkcodeButton;
    private final ImageView loginButton;
    private final EditText codeInput;

    LoginResponseListener(LoginClickListener owner, EditText phoneInput, TextView checkcodeButton, ImageView loginButton, EditText codeInput) {
        this.owner = owner;
        this.phoneInput = phoneInput;
        this.checkcodeButton = checkcodeButton;
        this.loginButton = loginButton;
        this.codeInput = codeInput;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }

    public void handleLoginResponse(String response) {
        boolean success = true;
        String errorMessage = "";

        // Left null when parsing fails. In that case success is false, so the key lookup below
        // never runs on null.
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            if(1 != json.getInt("result")) {
                success = false;
                // If msg is missing, getString throws and errorMessage stays empty, so the toast
                // shows only the prefix.
                errorMessage = json.getString("msg");
            }
        } catch (JSONException e) {
            success = false;
        }

        if(success) {
            try {
                String key = json.getString("key");
                UserDataStore store = UserDataStore.peekInstance();
                store.setLoginKey(key);
                store.setMobile(this.phoneInput.getText().toString());
            } catch (JSONException e) {
                // a missing key still counts as a successful login
            }
        }

        if(success) {
            CommonUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.login_message_login_success), Gravity.CENTER);
            // Stopping a running countdown here keeps a later tick from re-enabling the code
            // button after the form is locked.
            if(this.owner.activity.checkcodeTimer != null) {
                this.owner.activity.checkcodeTimer.cancel();
                this.owner.activity.checkcodeTimer.purge();
                this.owner.activity.checkcodeTimer = null;
            }

            this.checkcodeButton.setText(this.owner.activity.getString(R.string.login_text_get_checkcode));
            this.checkcodeButton.setEnabled(false);
            this.loginButton.setEnabled(false);
            this.phoneInput.setEnabled(false);
            this.codeInput.setEnabled(false);
            // The first run comes after 1000 ms. The handler's closing branch cancels this timer
            // on the first message it receives.
            this.owner.activity.finishTimer = new Timer();
            this.owner.activity.finishTimer.schedule(this.owner.activity.finishTask, 1000L, 1000L);
            CommonUtils.dismissProgress();
        } else {
            String message = this.owner.activity.getString(R.string.login_message_login_error) + errorMessage;
            CommonUtils.showToast(this.owner.activity, message, Gravity.CENTER);
            CommonUtils.dismissProgress();
        }

    }
}
