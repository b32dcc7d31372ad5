/*
 * Validates the login form when the login button is tapped and, if it passes, queues a
 * LoginRequest. It holds the views that LoginResponseListener needs, so a successful reply can
 * reset the code button and lock the form.
 */
package com.torlerio.angel.login;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.CommonUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    private final EditText phoneInput;
    private final EditText codeInput;
    private final CheckBox agreeBox;
    private final TextView checkcodeButton;
    private final ImageView loginButton;

    LoginClickListener(LoginActivity activity, EditText phoneInput, EditText codeInput, CheckBox agreeBox, TextView checkcodeButton, ImageView loginButton) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.agreeBox = agreeBox;
        this.checkcodeButton = checkcodeButton;
        this.loginButton = loginButton;
    }

    @Override
    public void onClick(View view) {
        int phoneLength = this.phoneInput.getText().toString().length();
        int codeLength = this.codeInput.getText().toString().length();
        // Example: an 11-character number with a 4-character code passes. A 3-character code or a
        // 10-character number shows the check toast. Only lengths are checked.
        if(phoneLength == 11 && codeLength >= 4) {
            // The agreement box is checked only after the lengths pass, so a bad form reports the
            // length problem first.
            if(!this.agreeBox.isChecked()) {
                CommonUtils.showToast(this.activity, this.activity.getString(R.string.login_message_login_announce), Gravity.CENTER);
            } else {
                // The progress indicator is hidden again by LoginResponseListener or
                // LoginErrorListener, whichever one Volley calls.
                CommonUtils.showProgress(this.activity);
                AngeiApplication.getRequestQueue().add(new LoginRequest(this, Request.Method.POST, AppConfig.getInstance().loginUrl, new LoginResponseListener(this, this.phoneInput, this.checkcodeButton, this.loginButton, this.codeInput), new LoginErrorListener(this), this.phoneInput, this.codeInput));
            }
        } else {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.login_message_login_check), Gravity.CENTER);
        }

    }
}
