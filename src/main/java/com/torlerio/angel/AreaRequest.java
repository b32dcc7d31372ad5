package com.torlerio.angel;

import java.util.HashMap;
import java.util.Map;

class AreaRequest extends com.b.a.a.n {
    final LaunchActivity activity;
    private final String areaCode;

    AreaRequest(LaunchActivity activity, int method, String url, com.b.a.v listener, com.b.a.u errorListener, String areaCode) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.areaCode = areaCode;
    }

    @Override
    protected Map l() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("area", this.areaCode);
        return params;
    }
}
