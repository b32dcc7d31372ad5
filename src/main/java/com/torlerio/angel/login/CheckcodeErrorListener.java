package com.torlerio.angel.login;

import com.b.a.aa;
import com.b.a.u;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class CheckcodeErrorListener implements u {
    final CheckcodeRequestListener owner;

    CheckcodeErrorListener(CheckcodeRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {
        CommonUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.login_message_volley_error), 17);
        CommonUtils.dismissProgress();
    }
}
