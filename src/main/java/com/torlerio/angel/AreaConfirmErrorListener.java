package com.torlerio.angel;

class AreaConfirmErrorListener implements com.b.a.u {
    final AreaConfirmClickListener owner;

    AreaConfirmErrorListener(AreaConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(final com.b.a.aa v) {
        owner.activity.finishLaunch();
    }
}
