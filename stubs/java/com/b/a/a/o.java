// Stand-in for the request library's factory, handing on to Volley.newRequestQueue.
package com.b.a.a;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.b.a.r;

public class o {

    /** A started queue with a disk cache in the app's cache folder and an HttpURLConnection stack. */
    public static r a(Context context) {
        return new r(Volley.newRequestQueue(context, new HurlStack()));
    }
}
