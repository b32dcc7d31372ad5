package com.torlerio.angel;

import android.content.Context;

import com.torlerio.angel.util.CommonUtils;

class AreaErrorListener implements com.b.a.u  {
    private final Context context;
    final AppConfig store;

    AreaErrorListener(AppConfig store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void a(final com.b.a.aa v) {
        CommonUtils.showToast(this.context, this.context.getString(R.string.area_message_volley_error), 17);
        CommonUtils.dismissProgress();
    }
}
