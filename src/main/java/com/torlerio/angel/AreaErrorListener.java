/*
 * Reacts to a failed area request by showing a centered error toast and dismissing the progress
 * indicator held by CommonUtils. No retry is made and the launch flow is not moved on from here.
 */
package com.torlerio.angel;

import android.content.Context;
import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.angel.util.CommonUtils;

class AreaErrorListener implements Response.ErrorListener  {
    private final Context context;
    final AppConfig store;

    AreaErrorListener(AppConfig store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        CommonUtils.showToast(this.context, this.context.getString(R.string.area_message_volley_error), Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
