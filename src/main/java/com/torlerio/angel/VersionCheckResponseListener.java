/*
 * Decides at launch whether to enter the app, offer an update or require one, using the android
 * entry of a version reply. Versions are compared as integers from CommonUtils.parseVersion. At or
 * above currentVersion enters main, and below current but at least minVersion offers an optional
 * download. Below minVersion a dialog appears whose OK button and key listener are both given the
 * download URL. Malformed JSON or any missing field enters main without asking.
 */
package com.torlerio.angel;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.angel.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckResponseListener implements Response.Listener<String> {
    final LaunchActivity activity;

    VersionCheckResponseListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String resp) {
        checkVersion(resp);
    }

    public void checkVersion(String resp) {
        try {
            JSONObject jsonResp;
            jsonResp = new JSONObject(resp);
            JSONObject versionObj = jsonResp.getJSONObject("android");
            String currentVersion = versionObj.getString("currentVersion");
            String minVersion = versionObj.getString("minVersion");
            JSONObject urlObj = versionObj.getJSONObject("downloadUrl");
            // The key comes from the activity's downloadUrlKey; an empty link enters main without
            // comparing versions.
            String downloadUrl = urlObj.getString(activity.downloadUrlKey);
            if (downloadUrl == null || downloadUrl.equals("")) {
                activity.enterMain();
                return;
            }
            int current = CommonUtils.parseVersion(currentVersion);
            int min = CommonUtils.parseVersion(minVersion);
            int local = CommonUtils.parseVersion(activity.localVersion);

            // e.g. if parsing gives current 120, min 110 and local 115, the optional dialog
            // appears; local 105 reaches the else branch instead.
            if (local >= current) {
                activity.enterMain();
                return;
            }
            // local < current already holds here, so only the minimum is really tested.
            if (local < current && local >= min) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
                builder.setMessage(activity.getString(R.string.launch_version_message_1));
                builder.setPositiveButton(activity.getString(R.string.app_ok), new DownloadConfirmClickListener(this, downloadUrl));
                builder.setNegativeButton(activity.getString(R.string.app_cancel), new DownloadCancelClickListener(this));
                builder.setOnKeyListener(new ExitKeyListener(this));

                AlertDialog alert = builder.create();
                alert.show();
                // Centering has to follow show(), when the message view exists.
                TextView msgView = (TextView) alert.findViewById(android.R.id.message);
                msgView.setGravity(Gravity.CENTER);
                return;

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
                builder.setMessage(activity.getString(R.string.launch_version_message_2));
                builder.setPositiveButton(activity.getString(R.string.app_ok), new DialogRetryClickListener(this, downloadUrl));
                builder.setOnKeyListener(new DialogRetryKeyListener(this, downloadUrl));

                AlertDialog alert = builder.create();
                alert.show();
                TextView msgView = (TextView) alert.findViewById(android.R.id.message);
                msgView.setGravity(Gravity.CENTER);
                return;
            }
        } catch (JSONException e) {
            activity.enterMain();
            return;
        }
    }
}
