package com.torlerio.angel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jpush.android.b.f;

import com.torlerio.angel.host.Device;
import com.torlerio.angel.login.LoginActivity;
import com.torlerio.angel.util.CommonUtils;
import com.torlerio.angel.util.UserDataStore;
import com.torlerio.angel.web.MallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab containers in bar order; index 2 is the 我的 tab, which the person image also reaches.
     */
    private static final int[] TABS = {R.id.activity_main_relativelayout_1, R.id.activity_main_relativelayout_2,
            R.id.activity_main_relativelayout_3, R.id.activity_main_relativelayout_4, R.id.activity_main_relativelayout_5};
    /**
     * Shared user store as enter leaves it; tests change area and key on it directly.
     */
    private UserDataStore store;
    private MainActivity main;
    /**
     * HTML of the 我的 page cached by follow; null until the first follow, and reused only while the
     * current tab stays 2.
     */
    private String page;

    /**
     * A null mobile enters logged out with an empty key; otherwise the mobile is first logged in
     * on the server and its key is stored before launch. Idling afterwards lets posted startup
     * work run before the test taps anything.
     */
    private void enter(String mobile) throws Exception {
        main = TestHost.mainScreen(mobile == null ? "" : TestHost.login(mobile));
        store = UserDataStore.peekInstance();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tab t is expected to load page 5+t, so tab 2 loads page 7 and tab 4 page 9, while home icon
     * i loads page i. The position is the one TestHost.mainScreen sets, so every expected URL ends
     * the same way.
     */
    private static String link(int i, String key, String area) {
        return Device.server().url() + "/html/page.jsp?tab=" + i + "&loginkey=" + key + "&area=" + area
                + "&longitude=116.49&latitude=39.95";
    }

    /**
     * Reads the URL of whichever tab is current after the click, so it also covers views that
     * switch tabs, such as the person image.
     */
    private String tapped(int id) {
        main.findViewById(id).performClick();
        return url(main.currentTab);
    }

    private String url(int tab) {
        return shadowOf(web(tab)).getLastLoadedUrl();
    }

    private WebView web(int tab) {
        return ((MallFragment) main.pagerAdapter.getItem(tab)).getWebView();
    }

    /** Opens the 我的 page and follows one of its links, as a tap on it would. */
    private String follow(String prefix) throws Exception {
        // Switches to and loads the 我的 page only when another tab is current.
        if (main.currentTab != 2) {
            tapped(TABS[2]);
            page = TestHost.finishLoading(web(2));
        }
        // Takes the first link starting with prefix up to the closing quote of its attribute;
        // quoting the prefix keeps any regex characters in it literal.
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "[^\"]*").matcher(page);
        assertTrue(m.find());
        assertTrue(shadowOf(web(2)).getWebViewClient().shouldOverrideUrlLoading(web(2), m.group()));
        shadowOf(Looper.getMainLooper()).idle();
        return m.group();
    }

    /**
     * Waits for a toast beyond the count taken before the action, so a toast already shown is not
     * mistaken for the new one.
     */
    private static String nextToast(int shown) {
        Device.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Uploads a 64x48 camera photo (turned by its EXIF orientation) and returns the toast it gives. */
    private String shoot(String orientation) throws Exception {
        follow("app://uploadavatar");
        // The positive button of the dialog opened by uploadavatar must start the camera capture
        // with request code 1100 and the activity's captureFile as output.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1100, camera.requestCode);
        assertEquals(Uri.fromFile(main.captureFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Nothing answers the capture intent here, so the test writes the JPEG itself to the file
        // the intent named, creating its directory first.
        main.captureFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(main.captureFile)) {
            // A blank 64x48 image; with orientation 6, a quarter turn in EXIF, it becomes 48 wide
            // and 64 tall once turned upright.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after the JPEG exists, since saveAttributes rewrites that
        // file.
        ExifInterface exif = new ExifInterface(main.captureFile.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        int shown = ShadowToast.shownToastCount();
        // Hands the activity the camera's OK answer, which starts the upload whose toast is
        // awaited below.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // no MediaStore here: the next camera intent would fail scanning a file:// output in an existing DCIM
        main.captureFile.delete();
        // The parent directory goes too, so each shoot starts with no capture directory and
        // creates it again.
        main.captureFile.getParentFile().delete();
        return nextToast(shown);
    }

    /**
     * The person image's bitmap tells the default avatar (98 wide) from the uploaded round one
     * (50x50).
     */
    private Bitmap avatar() {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.activity_main_imageview_person)).getDrawable())
                .getBitmap();
    }

    /** Each tab shows its page with the user's place; a repeat on the current tab counts only within two seconds
     *  (TabClickListener reads the wall clock, which Robolectric's looper clock does not move). */
    @Test
    public void tabsShowTheirPagesAndARepeatWithinTwoSecondsReloads() throws Exception {
        enter(null);
        // Taps one to four use bar tabs 1 to 4; the fifth uses the person image, which must land
        // on tab 2 and load page 7 like the 我的 tab.
        for (int i = 1; i <= 5; i++) {
            int tab = i == 5 ? 2 : i;
            assertEquals(link(5 + tab, "", "110105"),
                    tapped(i == 5 ? R.id.activity_main_imageview_person : TABS[tab]));
            assertEquals(tab, main.viewPager.getCurrentItem());
            // Exactly one bar container is selected, the current one.
            for (int t = 0; t < 5; t++) {
                assertEquals(t == tab, main.findViewById(TABS[t]).isSelected());
            }
        }
        // The first tap switches to tab 4 and starts the two-second window; the next two are
        // repeats inside it, and the last of them shows a reload picking up area 440106 set just
        // before.
        tapped(TABS[4]);
        tapped(TABS[4]);
        store.setArea("440106");
        assertEquals(link(9, "", "440106"), tapped(TABS[4]));
        // After more than two wall-clock seconds the next repeat does not reload and still shows
        // 440106, while the immediate repeat after it does reload with 110101.
        long tap = System.currentTimeMillis();
        store.setArea("110101");
        Device.idleUntil(() -> System.currentTimeMillis() - tap > 2000);
        assertEquals(link(9, "", "440106"), tapped(TABS[4]));
        assertEquals(link(9, "", "110101"), tapped(TABS[4]));
    }

    /** A home icon opens its link in tab 0; back there (no history) shows the home again. */
    @Test
    public void homeIconsOpenTheirLinksInTabZeroAndBackReturnsHome() throws Exception {
        enter(null);
        int[] icons = {R.id.fragment_main_imageview_select_01, R.id.fragment_main_imageview_select_02,
                R.id.fragment_main_imageview_select_03, R.id.fragment_main_imageview_select_04,
                R.id.fragment_main_imageview_select_05, R.id.fragment_main_imageview_select_06};
        // Icon i must load page i in tab 0, select tab 0 and hide the home content.
        for (int i = 0; i < 6; i++) {
            View icon = main.findViewById(icons[i]);
            icon.performClick();
            assertEquals(0, main.viewPager.getCurrentItem());
            assertTrue(main.findViewById(TABS[0]).isSelected());
            assertFalse(icon.isShown());
            assertEquals(link(i, "", "110105"), url(0));
            // finishLoading records the page in history; the back image on alternateFragment must
            // then show the icon again while staying on tab 0.
            TestHost.finishLoading(web(0));
            main.pagerAdapter.alternateFragment.getView().findViewById(R.id.fragment_mall_imageview_back).performClick();
            assertTrue(icon.isShown());
            assertEquals(0, main.viewPager.getCurrentItem());
        }
    }

    /** LoginActivity's OK reloads the config and the tab with the new key; logout ends the key and reloads. */
    @Test
    public void aLoginResultReloadsWithTheKeyAndLogoutEndsIt() throws Exception {
        enter(null);
        // follow leaves tab 2 current, so the reload after login is read from url(2).
        follow("app://login");
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The key is made on the server and stored before the result arrives, as LoginActivity
        // stores it, so the reload can include it.
        String key = TestHost.login("13900000601");
        store.setLoginKey(key);
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        // The reload is asynchronous, so the tab's URL is polled until it carries the new key.
        Device.idleUntil(() -> link(7, key, "110105").equals(url(2)));
        assertEquals(10, AppConfig.getInstance().getLinkList().size());
        follow("app://logout");
        // Logout empties the stored key at once; the tab reload and the server refusing the old
        // key with 请先登录 are both polled.
        assertEquals("", store.getLoginKey());
        Device.idleUntil(() -> link(7, "", "110105").equals(url(2)));
        Device.idleUntil(() -> TestHost.post("/api/fav?loginkey=" + key, "").equals("请先登录"));
    }

    /** A camera photo, turned upright, becomes the user's avatar, shown round on the middle tab. */
    @Test
    public void aCameraPhotoBecomesTheRoundAvatar() throws Exception {
        enter("13900000602");
        // Waits for the default avatar before uploading, so the later width of 50 can only come
        // from the upload.
        Device.idleUntil(() -> avatar().getWidth() == 98);
        assertEquals("头像上传成功：上传成功", shoot("6"));
        Device.idleUntil(() -> avatar().getWidth() == 50);
        assertEquals(50, avatar().getHeight());
        // Orientation 6 turns the 64x48 photo to 48x64, so a stored height of 64 shows the upload
        // was turned upright.
        assertEquals(64, ImageIO.read(new URL(AppConfig.getInstance().getAvatarUrl())).getHeight());
    }

    /** A refused upload, a reply that is not JSON and a failed request each say so; a photo that is no image is no file to send. */
    @Test
    public void failedUploadsSaySo() throws Exception {
        enter(null);
        // Logged out, the server refuses the upload and its own message follows the failure
        // prefix.
        assertEquals("头像上传失败：请先登录", shoot("1"));
        // uploadPhotoUrl is a field on the config singleton shared by all tests, so it is restored
        // in finally.
        String upload = AppConfig.getInstance().uploadPhotoUrl;
        try {
            // announce.jsp answers with an HTML page, so the reply is not JSON; nothing is
            // expected to listen on port 1. Both cases give the same retry message.
            AppConfig.getInstance().uploadPhotoUrl = Device.server().url() + "/html/announce.jsp";
            assertEquals("头像上传失败，请稍后重试", shoot("1"));
            AppConfig.getInstance().uploadPhotoUrl = "http://127.0.0.1:1/";
            assertEquals("头像上传失败，请稍后重试", shoot("1"));
        } finally {
            AppConfig.getInstance().uploadPhotoUrl = upload;
        }
        File text = File.createTempFile("photo", ".jpg");
        Files.writeString(text.toPath(), "not an image");
        // With invalid data disallowed, Robolectric's decoder yields no bitmap for the text, and
        // saveCompressedImage must throw IOException.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertThrows(IOException.class, () -> CommonUtils.saveCompressedImage(text.getPath(), 0));
    }

    /**
     * Sends the action with two extras, "msg" and a one-key JSON object, then idles so receivers
     * run on the main looper.
     */
    private static void push(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(f.u, "msg").putExtra(f.x, "{\"k\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A custom message shows only on a resumed main screen; an opened notification starts main or the launch. */
    @Test
    public void pushesShowOnAResumedMainAndOpenTheApp() throws Exception {
        enter(null);
        push(f.f);
        // On a resumed screen the custom message toasts both extras, each on its own line.
        assertEquals("message : msg\nextras : {\"k\":1}\n", ShadowToast.getTextOfLatestToast());
        main.onPause();
        push(f.f);
        // After onPause the same broadcast adds no toast, so the count stays at the one from
        // before.
        assertEquals(1, ShadowToast.shownToastCount());
        push(f.h_2);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // With banners loaded, opening the notification starts MainActivity; once the banner list
        // is emptied it starts LaunchActivity.
        AppConfig.getInstance().getBannerList().clear();
        push(f.h_2);
        assertEquals(LaunchActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat pay from the 我的 page: the order goes out, the unpaid answer is read and said. */
    @Test
    public void weixinPayEndsUnpaid() throws Exception {
        enter(null);
        String order = java.net.URLDecoder.decode(follow("app://pay-weixin/"), "UTF-8").substring(17).split("~~")[0];
        // prepayResult is set asynchronously; by then the server has answered FAIL with NOTPAY for
        // this order at a fee of 1, and the progress dialog is closed.
        Device.idleUntil(() -> main.prepayResult != null);
        assertEquals("FAIL", main.prepayResult.get("return_code"));
        assertEquals("NOTPAY out_trade_no=" + order + " total_fee=1", main.prepayResult.get("return_msg"));
        assertFalse(main.progressDialog.isShowing());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
