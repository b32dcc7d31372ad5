/*
 * Handles a failed verification-code request that CheckcodeRequestListener queued. It shows a
 * generic network-error toast and hides the progress indicator shown before sending. The countdown
 * never starts, so the code button stays usable for another try.
 */
package com.torlerio.angel.login;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class CheckcodeErrorListener implements Response.ErrorListener {
    final CheckcodeRequestListener owner;

    CheckcodeErrorListener(CheckcodeRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(this.owner.activity, this.owner.activity.getString(R.string.login_message_volley_error), Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
