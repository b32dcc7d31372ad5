/*
 * A failed area update still finishes the launch, but unlike the success path the area is not
 * saved locally.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AreaConfirmErrorListener implements Response.ErrorListener {
    final AreaConfirmClickListener owner;

    AreaConfirmErrorListener(AreaConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        owner.activity.finishLaunch();
    }
}
