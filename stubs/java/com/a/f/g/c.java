// Stand-in for the Alipay payment, which is not rebuilt: it reaches no payment service, so an
// order stays unpaid; only a test may make it answer paid.
package com.a.f.g;

import android.app.Activity;

public class c {
    private static volatile boolean paidForTest;

    private final g callback;

    /** The order's parts as the web page gives them; the stand-in keeps only the callback. */
    public c(Activity activity, String subject, String detail, String extra, String order, g callback) {
        this.callback = callback;
    }

    /** Pays the order: true, with the callback called, if paid; here false (unpaid) unless a test said otherwise. */
    public boolean a() {
        if (!paidForTest) {
            return false;
        }
        if (callback != null) {
            callback.a();
        }
        return true;
    }

    /** For tests only: make a() answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
