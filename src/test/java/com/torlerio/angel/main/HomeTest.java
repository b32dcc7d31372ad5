/*
 * Tests the home MainFragment inside a logged-out main screen. setUp finds the fragment among the
 * activity's attached fragments. One test follows the first banner to its ad page and checks that
 * the dots and the banner pager follow each other both ways; the other checks that the emergency
 * call dialog starts a dial intent only on its positive button.
 */
package com.torlerio.angel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlerio.angel.MainActivity;
import com.torlerio.angel.R;
import com.torlerio.angel.TestHost;
import com.torlerio.angel.ad.AdActivity;
import com.torlerio.angel.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;
    private MainFragment home;

    @Before
    public void setUp() {
        main = TestHost.mainScreen("");
        // Keeps the last MainFragment found; home stays null if none is attached, and the tests
        // then fail on it.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MainFragment) home = (MainFragment) f;
        }
    }

    /**
     * Each call clicks the emergency image again, so each returns a newly shown dialog.
     */
    private AlertDialog call() {
        main.findViewById(R.id.fragment_main_imageview_top_emergency_call).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aBannerOpensItsAdAndFollowsItsDotsBothWays() {
        // The first banner's click starts AdActivity, which shows the banner title and loads
        // ad.jsp with id 1.
        home.bannerFragment1.getView().performClick();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("新店开业 全场八折",
                ((TextView) ad.findViewById(R.id.activity_announce_textview_top_title)).getText().toString());
        assertEquals(Device.server().url() + "/html/ad.jsp?id=1",
                shadowOf((WebView) ad.findViewById(R.id.activity_announce_webview)).getLastLoadedUrl());
        // Moving the pager to 2 checks the third radio button; clicking the fourth button moves
        // the pager to 3.
        home.pager.setCurrentItem(2);
        assertEquals(R.id.fragment_main_radio_03, home.radioGroup.getCheckedRadioButtonId());
        main.findViewById(R.id.fragment_main_radio_04).performClick();
        assertEquals(3, home.pager.getCurrentItem());
    }

    @Test
    public void theEmergencyCallDialsOnlyWhenConfirmed() {
        AlertDialog dialog = call();
        assertEquals("是否拨打110报警电话？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel closes the dialog and starts nothing; a fresh dialog's positive button starts a
        // VIEW intent on tel:110.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        call().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
    }
}
