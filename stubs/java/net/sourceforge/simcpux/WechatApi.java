// Stand-in for the WeChat app API, which is not rebuilt: WeChat is not installed here, so the app
// cannot register with it and no pay request is sent; nothing is ever paid.
package net.sourceforge.simcpux;

import android.content.Context;

import java.util.Map;

public class WechatApi {

    /** The stand-in keeps neither the context nor the app id. */
    public WechatApi(Context context, String appId) {
    }

    /** Registers the app with WeChat: false, WeChat is not installed. */
    public boolean registerApp() {
        return false;
    }

    /** Sends the pay request to WeChat: false, unpaid. */
    public boolean sendPayRequest(Map<String, String> request) {
        return false;
    }
}
