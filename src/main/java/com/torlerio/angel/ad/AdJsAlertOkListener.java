/*
 * OK-button handler for a page alert dialog; confirming the JsResult releases the page script,
 * which waits until the alert closes.
 */
package com.torlerio.angel.ad;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AdJsAlertOkListener implements DialogInterface.OnClickListener {

	final AdWebChromeClient owner;

	private final JsResult result;

	AdJsAlertOkListener(final AdWebChromeClient owner, final JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.result.confirm();
	}

}
