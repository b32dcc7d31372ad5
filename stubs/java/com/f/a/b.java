// Stand-in for the analytics service, which is not rebuilt: it only records the calls, in memory,
// and sends nothing.
package com.f.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    /** How many of the latest calls are kept. */
    private static final int KEPT = 100;

    private static final List<String> calls = new ArrayList<String>();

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

    /** The latest calls recorded, oldest first. */
    public static synchronized List<String> recordedCalls() {
        return new ArrayList<String>(calls);
    }

    private static synchronized void record(String call) {
        if (calls.size() == KEPT) {
            calls.remove(0);
        }
        calls.add(call);
    }
}
