/*
 * Robolectric tests that drive the whole launch against a test server through the Device and
 * TestHost helpers. Each checks where the chain ends: a dialog with a given message, the main
 * screen started with the launch finishing, or nothing started. setUp clears the user store and
 * resets the server versions before each test, so tests don't depend on each other's stored area
 * or key. AppConfig is a process-wide singleton, so a test that changes it restores it.
 */
package com.torlerio.angel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torlerio.angel.host.Device;
import com.torlerio.angel.util.UserDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private UserDataStore store;

    @Before
    public void setUp() {
        store = TestHost.clearStore();
        Device.server().setVersions("1.0.0", "1.0.0");
    }

    /** Launches at the position and runs until the launch shows a new dialog or leaves. */
    private LaunchActivity launchAt(double latitude, double longitude) {
        Device.setPosition(latitude, longitude);
        LaunchActivity launch = Device.launch();
        Device.waitForScreen(launch, ShadowDialog.getLatestDialog());
        return launch;
    }

    private static AlertDialog dialog(String message) {
        // Only the latest dialog is checked, so a test must call this after the dialog it expects
        // has appeared.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void assertMainStarted(LaunchActivity launch) {
        // The main screen is started asynchronously under the looper, so the test idles until an
        // activity is queued before checking which one.
        Device.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void withoutNetworkTheLaunchSaysSoAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch must stop at its message dialog and never start the
        // main screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LaunchActivity launch = Device.launch();
        dialog("网络连接无法使用");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    @Test
    public void aLocatedAreaIsStoredWhenConfirmed() {
        LaunchActivity launch = launchAt(39.95, 116.49);
        // The test server's answers fill 4 banners and 10 links before any area prompt.
        assertEquals(4, AppConfig.getInstance().getBannerList().size());
        assertEquals(10, AppConfig.getInstance().getLinkList().size());
        dialog("定位到您在朝阳，是否切换到该地区？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertMainStarted(launch);
        assertEquals("110105", store.getArea());
        assertEquals("朝阳", store.getAreaName());
        // The stored latitude is String.valueOf(39.95), the same text as the position given.
        assertEquals("39.95", store.getLatitude());
    }

    @Test
    public void aConfirmedAreaGoesToTheServerWhenLoggedIn() throws Exception {
        String key = TestHost.login("13900000001");
        store.setLoginKey(key);
        LaunchActivity launch = launchAt(23.125, 113.36);
        dialog("定位到您在天河，是否切换到该地区？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertMainStarted(launch);
        assertEquals("440106", store.getArea());
        // The server's page for this login key shows the new district, proving the confirmed area
        // was sent for that user and not only stored locally.
        assertTrue(TestHost.post("/html/page.jsp?tab=7&loginkey=" + key, "").contains("天河区 (440106)"));
    }

    @Test
    public void cancellingTheSwitchKeepsTheStoredArea() {
        // A stored area that differs from the located one makes the prompt appear; declining must
        // leave both code and name as they were.
        store.setArea("110101");
        store.setAreaName("东城");
        LaunchActivity launch = launchAt(39.95, 116.49);
        dialog("定位到您在朝阳，是否切换到该地区？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertMainStarted(launch);
        assertEquals("110101", store.getArea());
        assertEquals("东城", store.getAreaName());
    }

    @Test
    public void anUnservedDistrictOrTheStoredAreaEntersWithoutAsking() {
        // The first position is expected to find no served district, and the second matches the
        // stored area, so neither launch asks.
        assertMainStarted(launchAt(38.99, 115.97));
        store.setArea("110105");
        assertMainStarted(launchAt(39.95, 116.49));
        // The latest dialog still being the loading one shows that no switch prompt was ever
        // created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void anOptionalUpdateCanBeDeclinedAndANewerBuildEntersAsIs() {
        store.setArea("110105");
        // With server versions below the build's, the launch enters without a prompt; the next
        // pair brings up the optional prompt, and declining it still enters.
        Device.server().setVersions("0.9.0", "0.9.0");
        assertMainStarted(launchAt(39.95, 116.49));
        Device.server().setVersions("1.1.0", "1.0.0");
        LaunchActivity launch = launchAt(39.95, 116.49);
        dialog(launch.getString(R.string.launch_version_message_1))
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertMainStarted(launch);
    }

    @Test
    public void aForcedUpdateInstallsOnlyAWholeDownloadKeptPrivate() {
        // Accepting the forced prompt starts a download shown on a progress dialog with a maximum
        // of 100; the install intent comes only after the download completes.
        Device.server().setVersions("2.0.0", "1.5.0");
        LaunchActivity launch = launchAt(39.95, 116.49);
        dialog(launch.getString(R.string.launch_version_message_2))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, launch.progressDialog.getMax());
        Device.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent install = shadowOf(launch).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        // The APK is written to the app's private files directory, and the install intent points
        // at that file.
        File apk = launch.getFileStreamPath("Angel.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.length() > 4096 && !launch.progressDialog.isShowing());
        // A download from a missing path must show the error toast, start no install and close the
        // progress dialog.
        new ApkDownloadTask(launch).execute(Device.server().url() + "/download/none");
        Device.idleUntil(() -> launch.getString(R.string.launch_download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        assertTrue(!launch.progressDialog.isShowing());
    }

    @Test
    public void aFailedStartUpRequestWaitsAndBackLeaves() {
        String adList = AppConfig.getInstance().adListUrl;
        // Pointing the ad list at a missing path makes only that start-up request fail; the
        // finally block restores it because AppConfig outlives the test.
        AppConfig.getInstance().adListUrl = Device.server().url() + "/api/none";
        try {
            LaunchActivity launch = Device.launch();
            ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
            // The config answer arrives and fills the links, yet the dialog stays up, since locate
            // waits for both answers.
            Device.idleUntil(() -> AppConfig.getInstance().getLinkList().size() == 10);
            assertTrue(waiting.isShowing());
            // Back on the waiting dialog finishes the launch without opening the main screen.
            waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(launch.isFinishing());
            assertNull(shadowOf(launch).peekNextStartedActivity());
        } finally {
            AppConfig.getInstance().adListUrl = adList;
        }
    }
}
