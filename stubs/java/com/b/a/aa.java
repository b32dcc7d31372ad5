// Stand-in for the request library's error, wrapping Volley's VolleyError.
package com.b.a;

import com.android.volley.VolleyError;

public class aa extends Exception {

    public aa(VolleyError cause) {
        super(describe(cause), cause);
    }

    /**
     * The cause's message; where Volley gives none (a time-out, an HTTP error status) the kind of
     * failure and the status code, so the message is never null.
     */
    private static String describe(VolleyError cause) {
        if (cause == null) {
            return "request failed";
        }
        if (cause.getMessage() != null) {
            return cause.getMessage();
        }
        if (cause.getCause() != null) {
            return cause.getCause().toString();
        }
        String kind = cause.getClass().getSimpleName();
        if (cause.networkResponse != null) {
            return kind + ": HTTP " + cause.networkResponse.statusCode;
        }
        return kind;
    }
}
