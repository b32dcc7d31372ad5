package com.torlerio.angel;

class GeoErrorListener implements com.b.a.u {
    final LaunchActivity activity;

    GeoErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.aa v) {
        activity.initArea(null);
    }
}
