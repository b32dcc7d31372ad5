package com.torlerio.angel;

class MainNoopResponseListener implements com.b.a.v {
    final MainActivity activity;

    MainNoopResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Object v) {
        String resp = (String) v;
        handleResponse(resp);
    }

    public void handleResponse(String resp) {
        // ignore the response
    }
}
