/*
 * A failed area lookup still moves the launch on: it goes straight to the version check with no
 * area located.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AreaRequestErrorListener implements Response.ErrorListener {
    final LaunchActivity activity;

    AreaRequestErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.requestVersionCheck();
    }
}
