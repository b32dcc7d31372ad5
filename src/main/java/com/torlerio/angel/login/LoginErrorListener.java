package com.torlerio.angel.login;

import com.b.a.aa;
import com.b.a.u;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class LoginErrorListener implements u {
    final LoginClickListener owner;

    LoginErrorListener(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {
        String message = "" + this.owner.activity.getString(R.string.login_message_login_error) + error.getLocalizedMessage();
        CommonUtils.showToast(this.owner.activity, message, 17);
        CommonUtils.dismissProgress();
    }
}
