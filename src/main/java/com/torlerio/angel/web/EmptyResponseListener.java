package com.torlerio.angel.web;

import com.b.a.aa;
import com.b.a.u;

class EmptyResponseListener implements u {
    final MallFragment page;

    EmptyResponseListener(MallFragment page) {
        this.page = page;
    }

    @Override
    public void a(aa error) {
    }
}
