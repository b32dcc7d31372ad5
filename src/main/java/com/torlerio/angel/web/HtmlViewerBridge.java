/*
 * JavaScript bridge that hands page HTML to MallFragment.loadHtml. The page field must be set
 * before a page script calls showHTML.
 */
package com.torlerio.angel.web;

import android.webkit.JavascriptInterface;

public class HtmlViewerBridge {
    public MallFragment page;

    HtmlViewerBridge() {
    }

    @JavascriptInterface
    public void showHTML(String html) {
        this.page.loadHtml(html);
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return "HtmlViewer";
    }
}
