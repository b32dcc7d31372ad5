/*
 * Runs once the launch animation ends. With a connected active network it starts loading;
 * otherwise it shows a message dialog whose OK button only closes it. The network is checked at
 * the moment the GIF finishes, not earlier.
 */
package com.torlerio.angel;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.torlerio.angel.ui.GifFinishListener;
import com.torlerio.angel.ui.GifView;

class NetworkCheckCallback implements GifFinishListener {
    final LaunchActivity activity;

    NetworkCheckCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGifFinished(GifView gifView) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        if ((connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected())) {
            activity.startLoading();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
            builder.setMessage("网络连接无法使用");
            builder.setPositiveButton(activity.getString(R.string.app_ok), new DialogCancelListener(this));

            AlertDialog alert = builder.create();
            alert.show();

            // The message view exists only after show(), so centering has to follow it.
            TextView msgView = (TextView) alert.findViewById(android.R.id.message);
            msgView.setGravity(Gravity.CENTER);
        }
    }
}
