/*
 * Handles confirming the chosen area at launch. With a stored login key it reports the area to the
 * server and leaves saving it to the response listener; without one it saves the area locally
 * straight away and finishes the launch.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.UserDataStore;

class AreaConfirmClickListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    AreaConfirmClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String loginKey = UserDataStore.peekInstance().getLoginKey();

        // An empty key is treated the same as no key.
        if (loginKey != null && !"".equals(loginKey)) {
            // replaceAll takes a regex, so [@] matches a literal @ and the template's @loginkey
            // and @area placeholders are filled in turn.
            String requestUrl = AppConfig.getInstance().updateAreaUrl.replaceAll("[@]loginkey", loginKey);
            requestUrl = requestUrl.replaceAll("[@]area", activity.areaCode);
            AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.POST, requestUrl, new AreaConfirmResponseListener(this), new AreaConfirmErrorListener(this)));
        } else {
            UserDataStore.peekInstance().setArea(activity.areaCode);
            UserDataStore.peekInstance().setAreaName(activity.areaName);
            activity.finishLaunch();
        }
    }
}
