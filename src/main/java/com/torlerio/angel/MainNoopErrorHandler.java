/*
 * Error listener for MainActivity requests whose failures need no reaction, so errors are dropped
 * silently.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainNoopErrorHandler implements Response.ErrorListener {
    final MainActivity activity;

    MainNoopErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // do not process this error.
    }
}
