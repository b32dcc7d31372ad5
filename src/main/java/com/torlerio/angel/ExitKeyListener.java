/*
 * Back-key handler that dismisses the dialog and lets the host's LaunchActivity go on through
 * continueLaunch.
 */
package com.torlerio.angel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitKeyListener implements DialogInterface.OnKeyListener {

	final VersionCheckResponseListener host;

	ExitKeyListener(final VersionCheckResponseListener host) {
		this.host = host;
	}

	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			host.activity.continueLaunch();
		}
		// Every key, back included, is reported as not handled.
		return false;
	}

}
