// Stand-in for the request library's error listener: Volley's Response.ErrorListener, handed on by com.b.a.a.n.
package com.b.a;

public interface u {
    /** Called on the main thread when the request failed. */
    void a(aa error);
}
