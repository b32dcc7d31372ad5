/*
 * Volley error listener for MallFragment requests that ignores every failure, so a failed request
 * shows nothing to the user.
 */
package com.torlerio.angel.web;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyResponseListener implements Response.ErrorListener {
    final MallFragment page;

    EmptyResponseListener(MallFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
