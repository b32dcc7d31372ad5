package com.torlerio.angel;

import com.torlerio.angel.util.UserDataStore;

class AreaConfirmResponseListener implements com.b.a.v {
    final AreaConfirmClickListener owner;

    AreaConfirmResponseListener(AreaConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(final Object v) {
        String response = (String) v;

        onAreaConfirmed(response);
    }

    public void onAreaConfirmed(String resp) {
        UserDataStore.peekInstance().setArea(owner.activity.areaCode);
        UserDataStore.peekInstance().setAreaName(owner.activity.areaName);
        owner.activity.finishLaunch();
    }

}
