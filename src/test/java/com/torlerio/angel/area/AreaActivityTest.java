/*
 * Tests the area picker opened from the home screen's city label. setUp builds a logged-out main
 * screen, clicks the label and keeps the started intent; open builds AreaActivity from that intent
 * and waits for the province list. pick clicks a row through the list's own adapter view and, when
 * names are given, waits for the next level. Lists come from the server asynchronously, so shows
 * polls items until the adapter's rows equal the expected names.
 */
package com.torlerio.angel.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.TestHost;
import com.torlerio.angel.host.Device;
import com.torlerio.angel.util.UserDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {

    /**
     * The province level in server order; index 2 is 广东省.
     */
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省"};
    private UserDataStore store;
    private Intent intent;

    @Before
    public void setUp() {
        var main = TestHost.mainScreen("");
        store = UserDataStore.peekInstance();
        main.findViewById(R.id.fragment_main_textview_top_city).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), intent.getComponent().getClassName());
    }

    private AreaActivity open() {
        // setup runs create, start and resume, which starts the province request.
        AreaActivity a = Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
        shows(a, PROVINCES);
        return a;
    }

    private static List<String> items(AreaActivity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.activity_area_listview)).getAdapter();
        List<String> items = new ArrayList<>();
        // A list with no adapter yet counts as empty, which the failed-load test relies on.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private static void shows(AreaActivity a, String... names) {
        Device.idleUntil(() -> items(a).equals(Arrays.asList(names)));
    }

    private static void pick(AreaActivity a, int i, String... next) {
        ListView list = a.findViewById(R.id.activity_area_listview);
        // performItemClick needs a row view; taking it from the adapter hands the listener the
        // same view a tap would.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The last level's pick passes no names because it ends the activity instead of showing a
        // new list.
        if (next.length > 0) {
            shows(a, next);
        }
    }

    /** Province → city → district; the back key climbs a level and leaves from the top; a pick is stored locally. */
    @Test
    public void theBackKeyClimbsAndADistrictIsStoredLocally() {
        AreaActivity a = open();
        pick(a, 2, "广州市", "深圳市");
        pick(a, 0, "越秀区", "天河区");
        // From districts, back returns to cities and then to provinces without finishing; only
        // back on provinces finishes.
        a.onBackPressed();
        shows(a, "广州市", "深圳市");
        a.onBackPressed();
        shows(a, PROVINCES);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open();
        pick(a, 2, "广州市", "深圳市");
        pick(a, 0, "越秀区", "天河区");
        // Logged out, picking 天河区 stores 440106 and 天河 and finishes at once.
        pick(a, 1);
        assertTrue(a.isFinishing());
        assertEquals("440106", store.getArea());
        assertEquals("天河", store.getAreaName());
    }

    /** Logged in, the pick is stored when the server has taken it. */
    @Test
    public void aDistrictIsSavedOnTheServerWhenLoggedIn() throws Exception {
        String key = TestHost.login("13700000072");
        store.setLoginKey(key);
        AreaActivity a = open();
        pick(a, 0, "北京市");
        pick(a, 0, "东城区", "朝阳区", "海淀区");
        // Logged in, the pick waits for the server: the area stays 110105 from mainScreen and the
        // activity stays open until the save returns, then both change together and the server's
        // 我的 page names 东城区.
        pick(a, 0);
        assertFalse(a.isFinishing());
        assertEquals("110105", store.getArea());
        Device.idleUntil(a::isFinishing);
        assertEquals("110101", store.getArea());
        assertEquals("东城", store.getAreaName());
        assertTrue(TestHost.post("/html/page.jsp?tab=7&loginkey=" + key, "").contains("东城区 (110101)"));
    }

    /** The back image leaves from any level; a list that fails to load says so. */
    @Test
    public void theBackImageLeavesAndAFailedListSaysSo() {
        AreaActivity a = open();
        pick(a, 2, "广州市", "深圳市");
        // The back image finishes even from the city level.
        a.findViewById(R.id.activity_area_imageview_back).performClick();
        assertTrue(a.isFinishing());
        String provinces = AppConfig.getInstance().provincesUrl;
        // provincesUrl is a shared config field, restored in finally; with nothing expected on
        // port 1 the volley error toast appears and the list stays empty.
        AppConfig.getInstance().provincesUrl = "http://127.0.0.1:1/x";
        try {
            AreaActivity b = Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
            String error = b.getString(R.string.area_message_volley_error);
            Device.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(items(b).isEmpty());
        } finally {
            AppConfig.getInstance().provincesUrl = provinces;
        }
    }
}
