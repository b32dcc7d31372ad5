/*
 * Hosts the five-tab main screen and the actions its pages call back into. Tab clicks and page
 * swaps all end in setBottomToCurrentTab, which marks the selected tab and reloads its web page;
 * reloadPage and onBackToHome swap what page 0 shows. Login and logout both finish by reloading
 * the config with the login key then stored. A camera photo returns through onActivityResult to an
 * upload. WeChat pay keeps its state in fields: startWeixinPay stores the order and starts a
 * PayOrderTask, requestPrepay and parseXml build and read the unified-order XML, and
 * buildPayRequest needs prepayResult set before it fills payRequest for registerWechat.
 */
package com.torlerio.angel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torlerio.angel.login.LoginActivity;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.CommonUtils;
import com.torlerio.angel.util.UserDataStore;
import com.torlerio.angel.web.MallFragment;
import com.umeng.analytics.MobclickAgent;

import net.sourceforge.simcpux.WechatApi;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The main screen: five bottom tabs over a pager (the home and four web tabs), the login result,
 * the avatar, pushed messages and WeChat pay.
 */
public class MainActivity extends Activity {

    static final int LOGIN_REQUEST = 1000;
    static final int CAPTURE_REQUEST = 1100;
    /** The WeChat app id; none is registered for this build. */
    static final String WECHAT_APP_ID = "";

    /**
     * Tab index i maps to TAB_IDS[i], the order that setBottomToCurrentTab and tabFragment both
     * rely on.
     */
    private static final int[] TAB_IDS = {
            R.id.activity_main_relativelayout_1, R.id.activity_main_relativelayout_2,
            R.id.activity_main_relativelayout_3, R.id.activity_main_relativelayout_4,
            R.id.activity_main_relativelayout_5};

    /**
     * Static, so other code can ask whether a main screen is in the foreground: true between
     * onResume and onPause.
     */
    public static boolean resumed = false;

    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    int currentTab;
    File captureFile;
    Uri captureUri;
    ProgressDialog progressDialog;
    /**
     * Raw map filled from the parsed prepay answer; buildPayRequest reads prepay_id and nonce_str
     * from it.
     */
    Map prepayResult;

    private JPushReceiver pushReceiver;
    private String[] weixinOrder;
    private Map<String, String> payRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDataStore.getInstance(this);
        // ImageLoader is process-wide, so only the first main screen sets it up and later ones
        // reuse it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.activity_main);

        viewPager = (ViewPager) findViewById(R.id.activity_main_viewpager);
        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabClickListener tabClickListener = new TabClickListener(this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(tabClickListener);
        }
        findViewById(R.id.activity_main_imageview_person).setOnClickListener(tabClickListener);
        setBottomToCurrentTab(0);

        pushReceiver = new JPushReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(pushReceiver, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
        loadAvatar();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);
    }

    private MallFragment tabFragment(int tab) {
        switch (tab) {
            case 0:
                // Page 0 is a web page only while it shows the alternate fragment; the home page
                // gives null, so no reload is attempted for it.
                return pagerAdapter.useFirstFragment ? null : pagerAdapter.alternateFragment;
            case 1:
                return pagerAdapter.secondFragment;
            case 2:
                return pagerAdapter.thirdFragment;
            case 3:
                return pagerAdapter.fourthFragment;
            default:
                return pagerAdapter.fifthFragment;
        }
    }

    void setBottomToCurrentTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        MallFragment page = tabFragment(tab);
        // A page whose view hasn't been created yet has no web view, so it is skipped here.
        if (page != null && page.getWebView() != null) {
            page.loadCurrentTab();
        }
    }

    public void reloadPage(int index) {
        // The order matters here. The fragment is configured and the adapter notified before
        // setBottomToCurrentTab runs. That call then reaches the alternate fragment through
        // tabFragment(0), because useFirstFragment is now false, and reloads it.
        pagerAdapter.useFirstFragment = false;
        pagerAdapter.alternateFragment.setTabIndex(index);
        pagerAdapter.alternateFragment.clearLoadedUrl();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        setBottomToCurrentTab(0);
    }

    public void onBackToHome() {
        // Page 0 goes back to the first fragment, for which tabFragment(0) gives null, so nothing
        // is reloaded.
        pagerAdapter.useFirstFragment = true;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        setBottomToCurrentTab(0);
    }

    public void login() {
        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST);
    }

    public void logout() {
        // The URL is built before the key is cleared, so the logout request carries the session
        // being ended. The config is then reloaded with the cleared key without waiting for the
        // logout answer.
        String url = AppConfig.getInstance().logoutUrl
                .replaceAll("[@]loginkey", UserDataStore.peekInstance().getLoginKey());
        UserDataStore.peekInstance().setLoginKey("");
        AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.GET, url, new MainNoopResponseListener(this), new MainNoopErrorListener(this)));
        loadEntranceInfo();
    }

    void loadEntranceInfo() {
        String url = AppConfig.getInstance().configUrl
                .replaceAll("[@]loginkey", UserDataStore.peekInstance().getLoginKey());
        AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.GET, url, new CategoryResponseListener(this), new MainNoopErrorHandler(this)));
    }

    void loadAvatar() {
        ImageView avatar = (ImageView) findViewById(R.id.activity_main_imageview_person);
        ImageLoader.getInstance().displayImage(AppConfig.getInstance().getAvatarUrl(), avatar,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(),
                new ImageLoadListener(this));
    }

    public void uploadAvatar() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(R.string.main_avatar_title)
                .setPositiveButton(R.string.main_avatar_camera, new CameraCaptureClickListener(this))
                .setNegativeButton(R.string.app_cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == LOGIN_REQUEST) {
            // The config is fetched again with whatever key the store holds after login.
            loadEntranceInfo();
        } else if (requestCode == CAPTURE_REQUEST) {
            sendCapturedPhoto();
        }
    }

    /** Turns the photo upright, compresses it and uploads it Base64-encoded. */
    private void sendCapturedPhoto() {
        try {
            // captureFile must be set before the camera starts; a null here ends in the catch and
            // the error toast.
            String path = captureFile.getPath();
            int orientation = new ExifInterface(path)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // A photo stored sideways is rotated and written back over the same file, so the
            // compressed copy below starts upright; 0 degrees leaves the file untouched.
            int degrees = CommonUtils.exifToDegrees(orientation);
            if (degrees != 0) {
                CommonUtils.saveBitmap(CommonUtils.rotateBitmap(BitmapFactory.decodeFile(path), degrees), path);
            }
            File compressed = new File(CommonUtils.saveCompressedImage(path, 0));
            // The array is sized from the file length and filled in a loop, because one read may
            // return fewer bytes; if the stream ends early, the remaining bytes stay zero.
            byte[] bytes = new byte[(int) compressed.length()];
            FileInputStream input = new FileInputStream(compressed);
            try {
                int read = 0;
                while (read < bytes.length) {
                    int count = input.read(bytes, read, bytes.length - read);
                    if (count < 0) {
                        break;
                    }
                    read += count;
                }
            } finally {
                input.close();
            }
            String url = AppConfig.getInstance().uploadPhotoUrl
                    .replaceAll("[@]loginkey", UserDataStore.peekInstance().getLoginKey());
            AngeiApplication.getRequestQueue().add(new PhotoUploadRequest(this, Request.Method.POST, url,
                    new PhotoUploadResponseListener(this), new PhotoUploadErrorListener(this),
                    Base64.encodeToString(bytes, Base64.NO_WRAP)));
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.main_photo_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    void jpushResetBadget(String message) {
        CommonUtils.showToast(this, message, Gravity.CENTER);
    }

    public void startWeixinPay(String price, String subject, String detail, String orderId) {
        // requestPrepay depends on this index order: 0 is the price as total_fee, 1 the subject as
        // body, 2 the optional detail, 3 the order id as out_trade_no.
        weixinOrder = new String[]{price, subject, detail, orderId};
        new PayOrderTask(this).execute();
    }

    /** The kept order as the XML entity of WeChat's unified order. */
    String requestPrepay() {
        StringBuilder xml = new StringBuilder("<xml>");
        appendElement(xml, "appid", WECHAT_APP_ID);
        // A UUID without its four dashes gives a 32-character hex nonce, different on every call.
        appendElement(xml, "nonce_str", UUID.randomUUID().toString().replace("-", ""));
        appendElement(xml, "body", weixinOrder[1]);
        if (weixinOrder[2] != null) {
            appendElement(xml, "detail", weixinOrder[2]);
        }
        appendElement(xml, "out_trade_no", weixinOrder[3]);
        appendElement(xml, "total_fee", weixinOrder[0]);
        appendElement(xml, "trade_type", "APP");
        return xml.append("</xml>").toString();
    }

    private static void appendElement(StringBuilder xml, String name, String value) {
        // CDATA lets values hold characters such as < and & unescaped; e.g. name body with value
        // A&B gives <body><![CDATA[A&B]]></body>.
        xml.append('<').append(name).append("><![CDATA[").append(value).append("]]></").append(name).append('>');
    }

    /** Reads each element under the root of an XML answer into a map; a bad answer gives what was read. */
    Map parseXml(String content) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 2 means the children of the root element: e.g.
                // <xml><prepay_id>x</prepay_id></xml> yields prepay_id=x. Deeper elements are
                // skipped, and a repeated name keeps its last value.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    // nextText throws if a child holds elements of its own, which ends the loop
                    // with the map read so far.
                    result.put(parser.getName(), parser.nextText());
                }
            }
        } catch (Exception e) {
            // keep what was read
        }
        return result;
    }

    void buildPayRequest() {
        payRequest = new HashMap<String, String>();
        payRequest.put("appid", WECHAT_APP_ID);
        // prepayResult must already hold the parsed answer; a missing key puts null into the
        // request.
        payRequest.put("prepayid", (String) prepayResult.get("prepay_id"));
        payRequest.put("package", "Sign=WXPay");
        payRequest.put("noncestr", (String) prepayResult.get("nonce_str"));
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        payRequest.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    void registerWechat() {
        WechatApi api = new WechatApi(this, WECHAT_APP_ID);
        // Short-circuit: the pay request isn't sent when registration fails, and either failure
        // shows the unpaid toast.
        if (!api.registerApp() || !api.sendPayRequest(payRequest)) {
            CommonUtils.showToast(this, getString(R.string.main_pay_unpaid), Gravity.CENTER);
        }
    }
}
