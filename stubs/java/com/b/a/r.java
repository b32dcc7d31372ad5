// Stand-in for the request library's queue, handing on to Volley's RequestQueue.
package com.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class r {
    private final RequestQueue queue;

    public r(RequestQueue queue) {
        this.queue = queue;
    }

    /** Queues the request; its reply or error reaches its listeners on the main thread. */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
