/*
 * Back on a launch dialog dismisses it and finishes the launch normally, unlike
 * LaunchBackKeyListener, which exits; returning false reports the key as not consumed.
 */
package com.torlerio.angel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LaunchKeyListener implements DialogInterface.OnKeyListener {
    final LaunchActivity activity;

    LaunchKeyListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent key) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finishLaunch();
        }
        return false;
    }
}
