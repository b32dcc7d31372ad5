/*
 * Accepting the update closes the dialog and starts a new ApkDownloadTask for the given URL; a new
 * instance is needed each time because an AsyncTask runs only once.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    private final String downloadUrl;
    final VersionCheckResponseListener owner;

    DownloadConfirmClickListener(VersionCheckResponseListener owner, String downloadUrl) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ApkDownloadTask downloadTask = new ApkDownloadTask(owner.activity);
        downloadTask.execute(downloadUrl);
    }
}
