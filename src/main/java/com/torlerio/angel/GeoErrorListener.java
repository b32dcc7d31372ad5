/*
 * A failed location lookup still lets area setup continue, passing a null district to initArea.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GeoErrorListener implements Response.ErrorListener {
    final LaunchActivity activity;

    GeoErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        activity.initArea(null);
    }
}
