package com.torlerio.angel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.torlerio.angel.host.Device;
import com.torlerio.angel.util.UserDataStore;
import com.torlerio.angel.web.HtmlViewerBridge;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a clean user store, users logged in on the server stand-in as a phone would, and
 * the part of a WebView that Robolectric leaves out: the page fetched, finished and read back.
 */
final class TestHost {

    static UserDataStore clearStore() {
        UserDataStore store = UserDataStore.getInstance(RuntimeEnvironment.getApplication());
        store.setLoginKey("");
        store.setArea("");
        store.setAreaName("");
        return store;
    }

    static String login(String mobile) throws Exception {
        post("/api/checkcode", "mobile=" + mobile);
        return new JSONObject(post("/api/login", "mobile=" + mobile + "&code="
                + Device.server().lastCode(mobile))).getString("key");
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Device.server().url() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Plays the WebView: fetches the url it was last told to load, finishes the page, hands its HTML to the bridge. */
    static String finishLoading(WebView view) throws Exception {
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        String html = get(url);
        shadow.getWebViewClient().onPageFinished(view, url);
        ((HtmlViewerBridge) shadow.getJavascriptInterface("HtmlViewer")).showHTML(html);
        shadowOf(Looper.getMainLooper()).idle();
        return html;
    }
}
