/*
 * Confirms a page's JavaScript alert when the dialog's OK button is pressed; until confirm() runs,
 * the page's script stays blocked at the alert call.
 */
package com.torlerio.angel.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

    final JsChromeClient chromeClient;
    private final JsResult result;

    JsAlertOkListener(JsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

}
