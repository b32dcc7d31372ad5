// Stand-in for the analytics service, which is not rebuilt: it only logs the calls and sends
// nothing.
package com.f.a;

import android.content.Context;
import android.util.Log;

public class b {

    /** Session paused (an activity's onPause). */
    public static void a(Context context) {
        record("pause " + context.getClass().getName());
    }

    /** Session resumed (an activity's onResume). */
    public static void b(Context context) {
        record("resume " + context.getClass().getName());
    }

    /** Page shown (a fragment's onResume). */
    public static void a(String page) {
        record("pageStart " + page);
    }

    /** Page left (a fragment's onPause). */
    public static void b(String page) {
        record("pageEnd " + page);
    }

    private static void record(String call) {
        Log.d("Analytics", call);
    }
}
