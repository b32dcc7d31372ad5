/*
 * Parses the area lookup reply and, when it names an area, stores the code and short name on the
 * launch activity. The version check starts whether or not parsing succeeded.
 */
package com.torlerio.angel;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AreaResponseListener implements Response.Listener<String> {
    final LaunchActivity activity;

    AreaResponseListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String resp) {
        handleAreaResponse(resp);
    }

    public void handleAreaResponse(String resp) {
        try {
            JSONObject jsonResp;

            jsonResp = new JSONObject(resp);
            String area = jsonResp.getString("area");
            String areaName = jsonResp.getString("shortname");

            // A code of 000000 is skipped, leaving the activity's earlier area values in place.
            if (area != null && !"000000".equals(area)) {
                activity.areaCode = area;
                activity.areaName = areaName;
            }

        } catch (JSONException e) {
        }

        // Kept outside the try so a malformed reply still moves the launch on.
        activity.requestVersionCheck();
    }
}
