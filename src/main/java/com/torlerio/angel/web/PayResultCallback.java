/*
 * When its callback a() runs, sends the mall web view to the payment-success URL with the pending
 * order id appended, then clears that id.
 */
package com.torlerio.angel.web;

import com.torlerio.angel.AppConfig;

class PayResultCallback implements com.a.f.g.g {
    final WebPageClient owner;

    PayResultCallback(WebPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        this.owner.page.webView.loadUrl(AppConfig.getInstance().payOkUrl + AppConfig.getInstance().payOrderId);
        AppConfig.getInstance().payOrderId = null;
    }
}
