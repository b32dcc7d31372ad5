/*
 * Pulls the district out of a reverse-geocoding reply wrapped in a renderReverse callback and
 * passes it to initArea. Null is passed when the JSON does not parse or lacks a field.
 */
package com.torlerio.angel;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class GeoResponseListener implements Response.Listener<String> {
    final LaunchActivity activity;

    GeoResponseListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String resp) {
        handleGeoResponse(resp);
    }

    public void handleGeoResponse(String loginResp) {
        String area = null;
        try {
            JSONObject jsonResp;

            // Strips the wrapper prefix, then drops the last character, the closing parenthesis;
            // e.g. renderReverse&&renderReverse({...}) becomes {...}.
            String cleanResp = loginResp.replace("renderReverse&&renderReverse(", "");
            cleanResp = cleanResp.substring(0, cleanResp.length() - 1);

            jsonResp = new JSONObject(cleanResp);
            area = jsonResp.getJSONObject("result").getJSONObject("addressComponent").getString("district");
        } catch (JSONException e) {

        }
        activity.initArea(area);
    }
}
