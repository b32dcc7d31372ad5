// Stand-in for the request library's reply listener: Volley's Response.Listener, handed on by com.b.a.a.n.
package com.b.a;

public interface v {
    /** Called on the main thread with the reply (a String for com.b.a.a.n). */
    void a(Object response);
}
