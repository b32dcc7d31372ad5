/*
 * Sends the area code as a form field named area. Volley calls getParams when building a POST or
 * PUT body, so the field goes in the body rather than the URL.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AreaRequest extends StringRequest {
    final LaunchActivity activity;
    private final String areaCode;

    AreaRequest(LaunchActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String areaCode) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.areaCode = areaCode;
    }

    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on every call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("area", this.areaCode);
        return params;
    }
}
