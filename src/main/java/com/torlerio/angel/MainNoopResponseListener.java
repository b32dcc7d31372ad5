/*
 * Receives a reply for a MainActivity request and discards it without reading the body, for calls
 * whose result needs no handling.
 */
package com.torlerio.angel;

import com.android.volley.Response;

class MainNoopResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    MainNoopResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String resp) {
        handleResponse(resp);
    }

    public void handleResponse(String resp) {
        // ignore the response
    }
}
