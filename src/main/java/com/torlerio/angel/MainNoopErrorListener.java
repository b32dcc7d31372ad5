/*
 * Swallows request errors for MainActivity calls, leaving the UI unchanged on failure.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainNoopErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    MainNoopErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
