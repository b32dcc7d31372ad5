/*
 * Puts the app into a known state for the Robolectric tests and talks to the test server the way
 * the app would. clearStore and mainScreen reset the shared user store, set area, key, server
 * versions and position, and only then launch and enter the main screen, so the launch reads those
 * values. login asks the server for a check code and logs in with it; post and get share one fetch
 * over HttpURLConnection. finishLoading completes a WebView load that Robolectric only records.
 */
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a clean user store, users logged in on the server stand-in as a phone would, and
 * the part of a WebView that Robolectric leaves out: the page fetched, finished and read back.
 */
public final class TestHost {

    /**
     * Resets key, area and area name on the application-wide store so nothing from an earlier test
     * carries over.
     */
    public static UserDataStore clearStore() {
        UserDataStore store = UserDataStore.getInstance(RuntimeEnvironment.getApplication());
        store.setLoginKey("");
        store.setArea("");
        store.setAreaName("");
        return store;
    }

    /** The main screen as the launch opens it: at 朝阳, with that area and the key stored, the version current. */
    public static MainActivity mainScreen(String key) {
        // The store must be reset before the area and key are set, and both must be set before the
        // launch below reads them.
        clearStore().setArea("110105");
        UserDataStore.peekInstance().setLoginKey(key);
        Device.server().setVersions("1.0.0", "1.0.0");
        Device.setPosition(39.95, 116.49);
        return Device.enterMain(Device.launch());
    }

    /**
     * Two requests: checkcode makes the server issue a code that lastCode reads back, then login
     * posts mobile and code and returns the reply's key field; a reply without it throws
     * JSONException.
     */
    public static String login(String mobile) throws Exception {
        post("/api/checkcode", "mobile=" + mobile);
        return new JSONObject(post("/api/login", "mobile=" + mobile + "&code="
                + Device.server().lastCode(mobile))).getString("key");
    }

    /**
     * An empty form still sets output and sends a body, so the request is a POST; get passes null
     * and sends none.
     */
    public static String post(String path, String form) {
        return fetch(Device.server().url() + path, form);
    }

    public static String get(String url) {
        return fetch(url, null);
    }

    /**
     * setDoOutput turns the request into a POST when a form is given. Any I/O failure, including
     * an error status that makes getInputStream throw, becomes UncheckedIOException so lambdas can
     * call this.
     */
    private static String fetch(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Plays the WebView: fetches the url it was last told to load, finishes the page, hands its
     * HTML to the bridge and keeps the page in the history.
     */
    public static String finishLoading(WebView view) {
        // Order follows a real load: the page is finished first, then its HTML reaches the bridge
        // registered as HtmlViewer, the looper idles so posted UI work runs, and the URL enters
        // history last, giving goBack an entry.
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        String html = get(url);
        shadow.getWebViewClient().onPageFinished(view, url);
        ((HtmlViewerBridge) shadow.getJavascriptInterface("HtmlViewer")).showHTML(html);
        shadowOf(Looper.getMainLooper()).idle();
        shadow.pushEntryToHistory(url);
        return html;
    }
}
