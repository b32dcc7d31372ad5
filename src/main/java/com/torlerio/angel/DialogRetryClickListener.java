/*
 * Dialog button handler that cancels the dialog and runs a new ApkDownloadTask, built from the
 * host's activity, with the stored URL.
 */
package com.torlerio.angel;

import android.content.DialogInterface;

class DialogRetryClickListener implements DialogInterface.OnClickListener {

	private final String url;

	final VersionCheckResponseListener host;

	DialogRetryClickListener(final VersionCheckResponseListener host,
			final String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		new ApkDownloadTask(host.activity).execute(this.url);
	}

}
