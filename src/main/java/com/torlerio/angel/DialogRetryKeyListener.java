/*
 * Back-key handler for a dialog: pressing back dismisses it and runs a new ApkDownloadTask with
 * the stored URL, as DialogRetryClickListener does.
 */
package com.torlerio.angel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogRetryKeyListener implements DialogInterface.OnKeyListener {

	final VersionCheckResponseListener host;

	private final String url;

	DialogRetryKeyListener(final VersionCheckResponseListener host,
			final String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			new ApkDownloadTask(host.activity).execute(this.url);
		}
		// Returns false for every key, so the event is never marked as handled.
		return false;
	}

}
