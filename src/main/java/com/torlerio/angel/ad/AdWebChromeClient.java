/*
 * Replaces WebView's alert handling with an AlertDialog owned by AdActivity.
 */
package com.torlerio.angel.ad;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {

	final AdActivity activity;

	AdWebChromeClient(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {
		new AlertDialog.Builder(this.activity).setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new AdJsAlertOkListener(this, result))
				.setCancelable(false).create().show();
		// True tells WebView the alert is handled here; since the dialog cannot be cancelled, OK
		// is the only way to confirm the result.
		return true;
	}
}
