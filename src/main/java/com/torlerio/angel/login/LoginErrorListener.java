/*
 * Handles a failed login request by showing the login-error text followed by the error's localized
 * message, then hiding the progress indicator. The form stays enabled, so the user can try again.
 */
package com.torlerio.angel.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class LoginErrorListener implements Response.ErrorListener {
    final LoginClickListener owner;

    LoginErrorListener(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = this.owner.activity.getString(R.string.login_message_login_error) + error.getLocalizedMessage();
        CommonUtils.showToast(this.owner.activity, message, Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
