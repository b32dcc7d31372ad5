package com.torlerio.angel.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlerio.angel.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class WebPageClient extends WebViewClient {
    final MallFragment page;

    WebPageClient(MallFragment page) {
        this.page = page;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After a load flagged by page.loading, history is cleared once, so back navigation cannot
        // reach earlier pages.
        if(this.page.loading) {
            this.page.webView.clearHistory();
            this.page.loading = false;
        }

        // Tab type 0 shows the back button even with no history. Other tabs show it only when the
        // web view can go back.
        if(this.page.webView.canGoBack()) {
            this.page.backButton.setVisibility(View.VISIBLE);
        } else {
            if(this.page.tabType == 0) {
                this.page.backButton.setVisibility(View.VISIBLE);
            } else {
                this.page.backButton.setVisibility(View.GONE);
            }
        }
        // Runs a page script that passes the whole document's HTML to the showHTML method of a
        // JavaScript object named HtmlViewer, the same name HtmlViewerBridge.toString returns.
        view.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String payload;
        if(url.equals("app://login")) {
            this.page.mainActivity.login();
            return true;
        } else if(url.equals("app://logout")) {
            this.page.mainActivity.logout();
            return true;
        } else if(url.equals("app://uploadavatar")) {
            this.page.mainActivity.uploadAvatar();
            return true;
        } else {
            boolean decoded;
            if(url.startsWith("app://pay-alipay/")) {
                payload = url.replace("app://pay-alipay/", "");
                decoded = true;

                try {
                    payload = URLDecoder.decode(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    decoded = false;
                }

                if(decoded) {
                    String[] parts = payload.split("~~");
                    AppConfig.getInstance().payOrderId = parts[0];
                    if(parts.length == 3) {
                        PayResultCallback callback = new PayResultCallback(this);
                        (new com.a.f.g.c(this.page.mainActivity, parts[2], parts[1], null, parts[0], callback)).a();
                        return true;
                    }
                }
            }

            // This check is also reached when an alipay link fails to decode or has the wrong
            // field count. Such a link never matches this prefix, so it ends at return false.
            if(url.startsWith("app://pay-weixin/")) {
                payload = url.replace("app://pay-weixin/", "");
                decoded = true;

                try {
                    payload = URLDecoder.decode(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    decoded = false;
                }

                if(decoded) {
                    String[] parts = payload.split("~~");
                    if(parts.length == 3) {
                        // Same field order as the alipay branch, but this branch never sets
                        // payOrderId.
                        this.page.mainActivity.startWeixinPay(parts[2], parts[1], null, parts[0]);
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
