/*
 * Tests LoginActivity as started by the main screen's login(). setUp builds a logged-out main
 * screen, calls login and builds the activity from the intent it started. The check-code test
 * walks the validations in order, each ending in its own toast, then logs in with the server's
 * code and checks the store's preferences and the server's 我的 page. The agreement test opens and
 * closes the announce page and cancels the login.
 */
package com.torlerio.angel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.TestHost;
import com.torlerio.angel.announce.AnnounceActivity;
import com.torlerio.angel.host.Device;
import com.torlerio.angel.util.UserDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private UserDataStore store;
    private LoginActivity login;

    @Before
    public void setUp() {
        var main = TestHost.mainScreen("");
        store = UserDataStore.peekInstance();
        main.login();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private TextView view(int id) {
        return login.findViewById(id);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    /**
     * Polls until the latest toast is the string resource followed by more, which carries the
     * server's text in the error case.
     */
    private void toast(int id, String more) {
        Device.idleUntil(() -> (login.getString(id) + more).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Check code for 11 digits only, then a 60 s countdown; login checks code, box and server, then stores and returns OK. */
    @Test
    public void aCheckCodeCountsDownAndTheRightCodeLogsIn() throws Exception {
        String mobile = "13700000071";
        TextView phone = view(R.id.activity_login_edittext_userid), code = view(R.id.activity_login_edittext_checkcode);
        TextView get = view(R.id.activity_login_textview_get_checkcode);
        // Ten digits bring the wrong-number toast; only the eleven-digit mobile gets a code from
        // the server.
        phone.setText("1370000007");
        get.performClick();
        toast(R.string.login_message_wrong_no_error, "");
        phone.setText(mobile);
        get.performClick();
        toast(R.string.login_message_get_checkcode_success, "");
        assertNotNull(Device.server().lastCode(mobile));
        // The countdown starts at 60S and drops a second at a time, with the button disabled
        // meanwhile.
        Device.idleUntil(() -> "60S".contentEquals(get.getText()));
        assertFalse(get.isEnabled());
        Device.idleUntil(() -> "59S".contentEquals(get.getText()));
        assertFalse(get.isEnabled());
        // A three-character code fails the local check, a four-digit one fails while the agreement
        // box is unticked, and once ticked the request goes out and the server's 验证码错误 comes back
        // with no key stored.
        code.setText("123");
        click(R.id.activity_login_button);
        toast(R.string.login_message_login_check, "");
        code.setText("0000");
        click(R.id.activity_login_button);
        toast(R.string.login_message_login_announce, "");
        click(R.id.activity_login_radiobutton);
        click(R.id.activity_login_button);
        toast(R.string.login_message_login_error, "验证码错误");
        assertEquals("", store.getLoginKey());
        // With the right code the key is stored before the activity finishes; the finish follows
        // later with RESULT_OK.
        code.setText(Device.server().lastCode(mobile));
        click(R.id.activity_login_button);
        Device.idleUntil(() -> !store.getLoginKey().isEmpty());
        assertFalse(login.isFinishing());
        Device.idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The mobile is kept in the store's private preferences field, so the test reads it by
        // reflection under UserData_Mobile.
        Field prefs = UserDataStore.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        assertEquals(mobile, ((SharedPreferences) prefs.get(store)).getString("UserData_Mobile", ""));
        // The server's page confirms both the login and the position sent with it.
        String page = TestHost.post("/html/page.jsp?tab=7&loginkey=" + store.getLoginKey(), "");
        assertTrue(page, page.contains("已登录：" + mobile) && page.contains("登录位置：39.95,116.49"));
    }

    /** The agreement link shows the agreement until its back image; the back image cancels the login. */
    @Test
    public void theAgreementOpensAndBackCancels() {
        // The agreement link starts AnnounceActivity on announce.jsp under baseUrl; its back image
        // closes it and leaves login open.
        click(R.id.activity_login_textview_protocal);
        AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        WebView web = announce.findViewById(R.id.activity_announce_webview);
        assertEquals(AppConfig.getInstance().baseUrl + "/html/announce.jsp", shadowOf(web).getLastLoadedUrl());
        announce.findViewById(R.id.activity_announce_imageview_back).performClick();
        assertTrue(announce.isFinishing());
        assertFalse(login.isFinishing());
        // Login's own back image finishes with RESULT_CANCELED and still sets a result intent.
        click(R.id.activity_login_imageview_back);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertNotNull(shadowOf(login).getResultIntent());
    }
}
