package com.torlerio.angel.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.MainActivity;
import com.torlerio.angel.R;
import com.torlerio.angel.TestHost;
import com.torlerio.angel.host.Device;
import com.torlerio.angel.login.LoginActivity;
import com.torlerio.angel.util.UserDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

    /**
     * Base server URL; the tests rewrite fav and cart links from it to another host name to see
     * whether the key is sent there.
     */
    private final String b = Device.server().url();
    private UserDataStore store;
    private MainActivity main;
    private String key, places;

    /** Logs the mobile in on the server and enters the main screen with its key at 朝阳. */
    private void enter(String mobile) throws Exception {
        key = TestHost.login(mobile);
        // Carries the key, 朝阳's area and the position mainScreen sets, in the order the pages
        // append them.
        places = "&loginkey=" + key + "&area=110105&longitude=116.49&latitude=39.95";
        main = TestHost.mainScreen(key);
        store = UserDataStore.peekInstance();
    }

    /**
     * Returns null when no attached MallFragment has that tabType, which the back test uses to see
     * a page removed.
     */
    private MallFragment page(int type) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MallFragment && ((MallFragment) f).tabType == type) return (MallFragment) f;
        }
        return null;
    }

    private static String url(MallFragment f) {
        return shadowOf(f.webView).getLastLoadedUrl();
    }

    private static String finish(MallFragment f) {
        return TestHost.finishLoading(f.webView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Title text plus one shared visibility for search, fav and cart: VISIBLE on category pages,
     * GONE on cart and 我的.
     */
    private static void bar(MallFragment f, String title, int shown) {
        assertEquals(title, f.titleView.getText().toString());
        for (View v : new View[]{f.searchButton, f.favButton, f.cartButton}) assertEquals(shown, v.getVisibility());
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens the search popup, types the text and presses search, then returns the latest popup so
     * the caller can check it closed.
     */
    private PopupWindow search(MallFragment f, String text) {
        f.searchButton.performClick();
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) bar.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_edit)).setText(text);
        bar.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_search).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Gives the fragment new HTML without a new load, so the bar is rebuilt while the loaded URL
     * stays the same.
     */
    private static void show(MallFragment f, String html) {
        ((HtmlViewerBridge) shadowOf(f.webView).getJavascriptInterface("HtmlViewer")).showHTML(html);
        idle();
    }

    /**
     * Home icon 01 opens page 0, the category page, in tab 0's fragment.
     */
    private MallFragment category() {
        main.findViewById(R.id.fragment_main_imageview_select_01).performClick();
        return page(0);
    }

    @Test
    public void aCategoryPageLoadsFilledSetsItsBarAndPicksSubtitlesAndSearches() throws Exception {
        enter("13800000201");
        MallFragment f = category();
        String link = b + "/html/page.jsp?tab=0";
        assertEquals(link + places, url(f));
        finish(f);
        bar(f, "美食 ▼", View.VISIBLE);
        f.titleView.performClick();
        // The second title menu item reloads with subtitle=2 placed before places.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        assertEquals(link + "&subtitle=2" + places, url(f));
        assertTrue(finish(f).contains("子栏目：2 小吃"));
        String shown = url(f);
        // An empty search closes the popup without loading; a real one encodes space as %20 rather
        // than '+', and the server echoes it HTML-escaped.
        assertFalse(search(f, "").isShowing());
        assertEquals(shown, url(f));
        assertFalse(search(f, "tea & $5").isShowing());
        assertEquals(link + "&search=tea%20%26%20%245" + places, url(f));
        assertTrue(finish(f).contains("搜索：tea &amp; $5"));
    }

    @Test
    public void favouritesCartAlertsAndBackOnACategoryPage() throws Exception {
        enter("13800000202");
        MallFragment f = category();
        String html = finish(f);
        // Fav answers with a dialog, so each check waits for a dialog newer than the one taken
        // before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        f.favButton.performClick();
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("13800000202 的收藏：美食", message(ShadowDialog.getLatestDialog()));
        // localhost names the same server; with fav and cart pointed at it, fav arrives without a
        // key and is refused, and cart loads with the key left out of its query.
        String other = b.replace("127.0.0.1", "localhost");
        show(f, html.replace(b + "/api/fav", other + "/api/fav").replace(b + "/html/cart", other + "/html/cart"));
        Dialog own = ShadowDialog.getLatestDialog();
        f.favButton.performClick();
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() != own);
        assertEquals("请先登录", message(ShadowDialog.getLatestDialog()));
        f.cartButton.performClick();
        assertEquals(other + "/html/cart.jsp?" + places.substring(1).replace(key, ""), url(f));
        // Back on the original links the key is kept and the cart page shows the login.
        show(f, html);
        f.cartButton.performClick();
        assertEquals(b + "/html/cart.jsp?" + places.substring(1), url(f));
        assertTrue(finish(f).contains("已登录：13800000202"));
        bar(f, "购物车", View.GONE);
        boolean[] ok = {false};
        // onJsAlert shows the message in an AlertDialog, and its positive button must complete the
        // JsResult.
        shadowOf(f.webView).getWebChromeClient().onJsAlert(f.webView, url(f), "hi", new JsResult(r -> ok[0] = true));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("hi", message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ok[0]);
        // The first back goes back in the WebView; the second removes the page fragment and shows
        // the home pager again.
        f.backButton.performClick();
        assertEquals(1, shadowOf(f.webView).getGoBackInvocations());
        assertSame(f, page(0));
        f.backButton.performClick();
        assertNull(page(0));
        assertTrue(main.findViewById(R.id.fragment_main_pager).isShown());
        // The removed fragment still accepts HTML and restores the category bar from it.
        show(f, html);
        bar(f, "美食 ▼", View.VISIBLE);
    }

    @Test
    public void theMinePageLinksReachTheApp() throws Exception {
        enter("13800000203");
        // The third bar container opens page 7; its back button is hidden and a click leaves the
        // pager on 2.
        main.findViewById(R.id.activity_main_relativelayout_3).performClick();
        MallFragment f = page(2);
        assertEquals(b + "/html/page.jsp?tab=7" + places, url(f));
        String html = finish(f);
        bar(f, "我的", View.GONE);
        assertEquals(View.GONE, f.backButton.getVisibility());
        f.backButton.performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.activity_main_viewpager)).getCurrentItem());
        WebViewClient client = shadowOf(f.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(f.webView, "app://login"));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.requestCode >= 0);
        client.shouldOverrideUrlLoading(f.webView, "app://uploadavatar");
        assertEquals("拍照", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The pay-alipay link's decoded path holds the order number before "~~". Unpaid, the first
        // attempt leaves the URL alone; with answerPaidForTest(true) the same link loads payOkUrl
        // plus the order, and finally sets the answer back to unpaid for later tests.
        Matcher m = Pattern.compile("app://pay-alipay/([^\"]+)").matcher(html);
        assertTrue(m.find());
        String pay = m.group(), order = URLDecoder.decode(m.group(1), UTF_8).split("~~")[0], shown = url(f);
        assertTrue(client.shouldOverrideUrlLoading(f.webView, pay));
        assertEquals(shown, url(f));
        com.a.f.g.c.answerPaidForTest(true);
        try {
            assertTrue(client.shouldOverrideUrlLoading(f.webView, pay));
        } finally {
            com.a.f.g.c.answerPaidForTest(false);
        }
        assertEquals(AppConfig.getInstance().payOkUrl + order, url(f));
        assertTrue(finish(f).contains("支付成功"));
        // Logout clears the key at once; the reload without the key and the server refusing the
        // old key are polled together.
        client.shouldOverrideUrlLoading(f.webView, "app://logout");
        assertEquals("", store.getLoginKey());
        Device.idleUntil(() -> url(f).equals(b + "/html/page.jsp?tab=7" + places.replace(key, ""))
                && TestHost.get(b + "/api/fav?loginkey=" + key).equals("请先登录"));
    }
}
