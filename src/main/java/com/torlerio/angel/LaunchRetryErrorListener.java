package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LaunchRetryErrorListener implements Response.ErrorListener {
    final LaunchActivity activity;

    LaunchRetryErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.requestVersionCheck();
    }
}
