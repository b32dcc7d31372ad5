// Stand-in for the push service, which is not rebuilt: it holds the service's intent actions and
// extra names, and on start only tells the app's receiver a registration id made from the package
// name. It connects to nothing and delivers no message.
package cn.jpush.android.b;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class f {
    /** Action: registered, with the registration id in extra m_2. */
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    /** Action: a custom message arrived, its text in extra u. */
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Action: a notification arrived, its id in extra y. */
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Action: the user opened a notification. */
    public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Action: rich-push callback. */
    public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    /** Action: the connection changed, the state in extra l_2. */
    public static final String a = "cn.jpush.android.intent.CONNECTION";

    /** Extra: the registration id (String). */
    public static final String m_2 = "cn.jpush.android.REGISTRATION_ID";
    /** Extra: the custom message (String). */
    public static final String u = "cn.jpush.android.MESSAGE";
    /** Extra: the notification id (int). */
    public static final String y = "cn.jpush.android.NOTIFICATION_ID";
    /** Extra: the extras, a JSON object (String). */
    public static final String x = "cn.jpush.android.EXTRA";
    /** Extra: connected (boolean). */
    public static final String l_2 = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debug;

    /** Debug mode: log what the service does. */
    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    /** Start: broadcast the registration, within this app only. */
    public static void a(Context context) {
        String registrationId = "local-" + context.getPackageName();
        if (debug) {
            Log.d("PushStandIn", "registration id " + registrationId);
        }
        Intent intent = new Intent(b);
        intent.setPackage(context.getPackageName());
        intent.putExtra(m_2, registrationId);
        context.sendBroadcast(intent);
    }
}
