/*
 * Fetches a prepay order in the background. The activity builds the request body, and the bytes
 * returned by b.a are decoded as text and parsed from XML into a map. Back on the UI thread, the
 * progress dialog is dismissed, the map is stored as prepayResult, and the payment request is
 * built and registered. buildPayRequest has to run after that assignment.
 */
package com.torlerio.angel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

import net.sourceforge.simcpux.b;

class PayOrderTask extends AsyncTask<Void, Void, Map> {
    final MainActivity activity;

    PayOrderTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map doInBackground(Void... params) {
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        String entity = activity.requestPrepay();

        Log.e("PayOrderTask", entity);

        byte[] buf = b.a(url, entity);
        // new String(buf) decodes with the platform default charset.
        String content = new String(buf);
        Log.e("PayOrderTask", content);
        return activity.parseXml(content);
    }

    @Override
    protected void onPostExecute(Map result) {
        onPayOrderReady(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "提示", "正在进行支付...");
    }

    protected void onPayOrderReady(Map resultInfo) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();

        activity.prepayResult = resultInfo;
        activity.buildPayRequest();
        activity.registerWechat();
    }
}
