/*
 * Cancelling the launch dialog closes it and still finishes the launch, rather than exiting.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

class LaunchCancelClickListener implements DialogInterface.OnClickListener {
    final LaunchActivity activity;

    LaunchCancelClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finishLaunch();
    }
}
