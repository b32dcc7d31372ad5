package com.torlerio.angel;

class LaunchRetryErrorListener implements com.b.a.u {
    final LaunchActivity activity;

    LaunchRetryErrorListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.aa v) {
        activity.requestVersionCheck();
    }
}
