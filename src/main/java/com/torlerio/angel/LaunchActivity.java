/*
 * Drives the start screen through a chain of network callbacks, each handled by a small listener
 * class that calls back into this activity. Once the animation ends, startLoading fetches the ad
 * list and the config in parallel, and whichever finishes second triggers locate. locate
 * reverse-geocodes the last known position, the district is sent to the server, and then the
 * version is checked. The chain ends in enterMain, which may ask to switch area before
 * finishLaunch opens the main screen. Failures on the area and version steps rejoin the chain
 * further on.
 */
package com.torlerio.angel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.ui.GifView;
import com.torlerio.angel.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

/**
 * The launch: the animation, the start-up data, the area located, the version check, then the
 * main screen.
 */
public class LaunchActivity extends Activity {

    ProgressDialog progressDialog;
    /**
     * Read by enterMain: null skips the switch prompt, as does a code equal to the stored area.
     */
    String areaCode;
    String areaName;
    String downloadUrlKey;
    String localVersion;

    private boolean loadingStarted;
    private boolean adsLoaded;
    private boolean configLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDataStore.getInstance(this);
        setContentView(R.layout.activity_launch);
        GifView gifView = (GifView) findViewById(R.id.activity_launch_gifview);
        gifView.setOnGifFinishListener(new NetworkCheckCallback(this));

        downloadUrlKey = getPackageName();
        try {
            localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            localVersion = "0";
        }
    }

    /** The animation may end on several draws; the loading starts once. */
    void startLoading() {
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        // Clearing the shared lists first means the responses fill them from empty, even if the
        // process kept data from an earlier launch.
        AppConfig.getInstance().getBannerList().clear();
        AppConfig.getInstance().getLinkList().clear();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.launch_loading));
        // Not cancelable, so only the key listener decides what back does while loading.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new LaunchBackKeyListener(this));
        progressDialog.show();

        RequestQueue queue = AngeiApplication.getRequestQueue();
        queue.add(new StringRequest(Request.Method.GET, AppConfig.getInstance().adListUrl,
                new AdListResponseListener(this), new LaunchAdErrorListener(this)));
        // The config URL carries the stored login key in place of @loginkey.
        String configUrl = AppConfig.getInstance().configUrl
                .replaceAll("[@]loginkey", UserDataStore.peekInstance().getLoginKey());
        queue.add(new StringRequest(Request.Method.GET, configUrl, new ConfigResponseListener(this), new LaunchConfigErrorListener(this)));
    }

    /**
     * onAdsLoaded and onConfigLoaded form a join. Each marks its own flag, and only the one that
     * finds the other flag already set calls locate, so locate runs once, whichever answer arrives
     * last.
     */
    void onAdsLoaded() {
        adsLoaded = true;
        if (configLoaded) {
            locate();
        }
    }

    void onConfigLoaded() {
        configLoaded = true;
        if (adsLoaded) {
            locate();
        }
    }

    private void locate() {
        // The loading dialog stays up until both start-up answers are in, and closes here.
        progressDialog.dismiss();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first, and the network provider only when GPS has no fix; with neither, the
        // area step is skipped and the version check runs directly.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            initArea(null);
            return;
        }
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // Coordinates are stored as their decimal strings, e.g. 39.95 becomes "39.95", the same
        // text that goes into the geocoder URL.
        UserDataStore.peekInstance().setLatitude(latitude);
        UserDataStore.peekInstance().setLongitude(longitude);
        String url = AppConfig.getInstance().geocoderUrl
                .replaceAll("[@]latitude", latitude)
                .replaceAll("[@]longitude", longitude);
        AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.GET, url, new GeoResponseListener(this), new GeoErrorListener(this)));
    }

    void initArea(String district) {
        // Both an empty geocoder result and a missing position funnel into requestVersionCheck
        // from here.
        if (district == null || "".equals(district)) {
            requestVersionCheck();
            return;
        }
        AngeiApplication.getRequestQueue().add(new AreaRequest(this, Request.Method.POST, AppConfig.getInstance().areaUrl,
                new AreaResponseListener(this), new AreaRequestErrorListener(this), district));
    }

    void requestVersionCheck() {
        AngeiApplication.getRequestQueue().add(new StringRequest(Request.Method.GET, AppConfig.getInstance().versionUrl,
                new VersionCheckResponseListener(this), new VersionCheckErrorListener(this)));
    }

    /** Asks to switch to a located area that differs from the stored one, else enters the main screen. */
    void enterMain() {
        if (areaCode == null || areaCode.equals(UserDataStore.peekInstance().getArea())) {
            finishLaunch();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        builder.setMessage(getString(R.string.launch_area_message, areaName));
        builder.setPositiveButton(getString(R.string.app_ok), new AreaConfirmClickListener(this));
        builder.setNegativeButton(getString(R.string.app_cancel), new LaunchCancelClickListener(this));
        builder.setOnKeyListener(new LaunchKeyListener(this));

        AlertDialog alert = builder.create();
        alert.show();
        // The message view exists only once the dialog is shown, so centring it must come after
        // show().
        TextView msgView = (TextView) alert.findViewById(android.R.id.message);
        msgView.setGravity(Gravity.CENTER);
    }

    /**
     * The version check's error path enters here, so a failed check ends the same way as a passed
     * one.
     */
    void continueLaunch() {
        enterMain();
    }

    void finishLaunch() {
        Intent intent = new Intent(this, MainActivity.class);
        // Extras that reached the launch are passed on unchanged to the main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the launch screen from the back stack, so back from the main screen
        // doesn't return here.
        finish();
    }

    void exitLaunch() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
