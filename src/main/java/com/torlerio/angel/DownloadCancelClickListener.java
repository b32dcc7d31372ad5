/*
 * Declining the optional update closes the dialog and enters the main screen on the installed
 * version.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final VersionCheckResponseListener owner;

    DownloadCancelClickListener(VersionCheckResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.activity.enterMain();
    }
}
