// Stand-in for the Alipay payment callback, which is not rebuilt: called when an order is paid.
package com.a.f.g;

public interface g {
    /** The order was paid. */
    void a();
}
