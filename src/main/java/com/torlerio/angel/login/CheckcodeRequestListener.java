/*
 * Reacts to the get-code button by checking the phone field. If the check passes, it shows a
 * progress indicator and queues a CheckcodeRequest. Success goes to CheckcodeResponseListener and
 * failure to CheckcodeErrorListener, and both hide the indicator again.
 */
package com.torlerio.angel.login;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.CommonUtils;

class CheckcodeRequestListener implements View.OnClickListener {
    final LoginActivity activity;
    private final EditText phoneInput;

    CheckcodeRequestListener(LoginActivity activity, EditText phoneInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked: any 11 characters pass. Ten or twelve characters show the
        // wrong-number toast and send no request.
        if(this.phoneInput.getText().toString().length() == 11) {
            CommonUtils.showProgress(this.activity);
            AngeiApplication.getRequestQueue().add(new CheckcodeRequest(this, Request.Method.POST, AppConfig.getInstance().sendLoginCodeUrl, new CheckcodeResponseListener(this), new CheckcodeErrorListener(this), this.phoneInput));
        } else {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.login_message_wrong_no_error), Gravity.CENTER);
        }

    }
}
