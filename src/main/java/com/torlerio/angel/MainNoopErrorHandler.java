package com.torlerio.angel;

class MainNoopErrorHandler implements com.b.a.u {
    final MainActivity activity;

    MainNoopErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.b.a.aa v) {
        // do not process this error.
    }
}
