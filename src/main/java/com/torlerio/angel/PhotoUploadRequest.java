/*
 * Sends the image data as a form field named imagedata; Volley calls getParams when building a
 * POST or PUT body, so the data travels in the body rather than the URL.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadRequest extends StringRequest {
    final MainActivity activity;
    private final String imageData;

    PhotoUploadRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String imageData) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.imageData = imageData;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imagedata", imageData);
        return params;
    }
}
