/*
 * On any reply to the area update, saves the launch activity's chosen area code and name and
 * finishes the launch; the reply body is never read.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.torlerio.angel.util.UserDataStore;

class AreaConfirmResponseListener implements Response.Listener<String> {
    final AreaConfirmClickListener owner;

    AreaConfirmResponseListener(AreaConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final String response) {
        onAreaConfirmed(response);
    }

    public void onAreaConfirmed(String resp) {
        UserDataStore.peekInstance().setArea(owner.activity.areaCode);
        UserDataStore.peekInstance().setAreaName(owner.activity.areaName);
        owner.activity.finishLaunch();
    }

}
