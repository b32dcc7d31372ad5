// Stand-in for the request library's string request, extending Volley's StringRequest.
package com.b.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.b.a.aa;
import com.b.a.u;
import com.b.a.v;

import java.util.Map;

public class n extends StringRequest {

    /** method: Volley's Request.Method (0 GET, 1 POST, ...). */
    public n(int method, String url, v listener, u errorListener) {
        super(method, url, replyTo(listener), errorTo(errorListener));
    }

    /** The form sent as the body of a POST or PUT; null for none. */
    protected Map l() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<String, String> getParams() {
        return l();
    }

    private static Response.Listener<String> replyTo(final v listener) {
        if (listener == null) {
            return null;
        }
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        };
    }

    private static Response.ErrorListener errorTo(final u errorListener) {
        if (errorListener == null) {
            return null;
        }
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new aa(error));
            }
        };
    }
}
