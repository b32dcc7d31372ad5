/*
 * Back on the launch dialog dismisses it and leaves through exitLaunch; returning false reports
 * the key as not consumed.
 */
package com.torlerio.angel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LaunchBackKeyListener implements DialogInterface.OnKeyListener {
    final LaunchActivity activity;

    LaunchBackKeyListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent key) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.exitLaunch();
        }
        return false;
    }
}
