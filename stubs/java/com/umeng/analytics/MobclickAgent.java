// Stand-in for the analytics service, which is not rebuilt: it only logs the calls and sends
// nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Session paused (an activity's onPause). */
    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    /** Session resumed (an activity's onResume). */
    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    /** Page shown (a fragment's onResume). */
    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    /** Page left (a fragment's onPause). */
    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    private static void record(String call) {
        Log.d("Analytics", call);
    }
}
