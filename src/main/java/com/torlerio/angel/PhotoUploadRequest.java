package com.torlerio.angel;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadRequest extends com.b.a.a.n {
    final MainActivity activity;
    private final String imageData;

    PhotoUploadRequest(MainActivity activity, int method, String url, com.b.a.v listener, com.b.a.u errorListener, String imageData) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.imageData = imageData;
    }

    @Override
    protected Map l() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imagedata", imageData);
        return params;
    }
}
