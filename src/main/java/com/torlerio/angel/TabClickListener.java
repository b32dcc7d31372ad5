/*
 * Switches the main pager and bottom bar when a tab view is tapped. A tap on a different tab
 * always switches, while a repeat tap on the tab last switched to acts only as a quick second tap.
 * Tap times are kept per view id, as decimal strings, in clickTimes.
 */
package com.torlerio.angel;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    private Map clickTimes;
    private int lastClickedId;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
        this.clickTimes = new HashMap();
        this.lastClickedId = 0;
    }

    @Override
    public void onClick(View v) {
        String viewId = "" + v.getId();
        long currentTime = System.currentTimeMillis();
        boolean clickAllowed = true;

        // a repeated tap on the current tab only counts when it follows the previous tap within two seconds
        if (lastClickedId == v.getId()) {
            clickAllowed = false;
            // The first repeat has no stored time, so it is ignored and only records one; e.g.
            // repeats at 1000 ms and 2500 ms: the first is dropped, and the second, 1500 ms later,
            // switches again.
            String lastTime = (String) clickTimes.get(viewId);
            if (lastTime != null) {
                long clickInterval = currentTime - Long.parseLong(lastTime);
                if (clickInterval < 2 * 1000) {
                    clickAllowed = true;
                }
            }
            // Recorded whether or not the tap is allowed, so each repeat is timed from the one
            // before it.
            clickTimes.put(viewId, String.valueOf(currentTime));
        }

        if (clickAllowed) {
            // Set even for ids the switch does not handle, which then count as repeats of
            // themselves.
            lastClickedId = v.getId();
            switch (v.getId()) {
                case R.id.activity_main_relativelayout_1:
                    activity.viewPager.setCurrentItem(0);
                    activity.setBottomToCurrentTab(0);
                    break;
                case R.id.activity_main_relativelayout_2:
                    activity.viewPager.setCurrentItem(1);
                    activity.setBottomToCurrentTab(1);
                    break;
                case R.id.activity_main_relativelayout_3:
                // The person image leads to tab 2 like the third layout, but as a separate view id
                // it is not treated as a repeat of it.
                case R.id.activity_main_imageview_person:
                    activity.viewPager.setCurrentItem(2);
                    activity.setBottomToCurrentTab(2);
                    break;
                case R.id.activity_main_relativelayout_4:
                    activity.viewPager.setCurrentItem(3);
                    activity.setBottomToCurrentTab(3);
                    break;
                case R.id.activity_main_relativelayout_5:
                    activity.viewPager.setCurrentItem(4);
                    activity.setBottomToCurrentTab(4);
                    break;
            }
        }

    }
}
