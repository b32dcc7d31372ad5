package com.torlerio.angel;

class MainNoopErrorListener implements com.b.a.u {
    final MainActivity activity;

    MainNoopErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.aa v) {
    }
}
