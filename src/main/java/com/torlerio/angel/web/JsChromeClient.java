/*
 * Replaces the web view's own JavaScript alert with an app dialog that shows the page's message.
 */
package com.torlerio.angel.web;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsChromeClient extends WebChromeClient {
    final MallFragment fragment;
    JsChromeClient( MallFragment fragment ) {
        this.fragment = fragment;
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be cancelled, so OK is the only way out and the JsResult is always
        // confirmed.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertOkListener( this, result ) )
                .setCancelable(false)
                .create()
                .show();
        // Returning true tells the web view the alert is handled here, so it shows no dialog of
        // its own.
        return true;
    }
}
