/*
 * Holds one shared set of server URLs and start-up data for the whole process, reached only
 * through getInstance. Every URL is built from baseUrl once, when the single instance is created.
 * Several URLs carry @ placeholders that callers fill with replaceAll before sending. The banner
 * and link lists stay the same objects for the life of the instance, so callers fill and clear
 * them in place.
 */
package com.torlerio.angel;

import android.content.Context;

import com.android.volley.Response;
import com.torlerio.angel.model.ArticleItem;
import com.torlerio.angel.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration: the server's urls, the banners and links loaded at launch, the avatar
 * and the pay state. The server address is the one setting, the system property "angel.server",
 * by default this machine.
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * Read once: reassigning baseUrl later doesn't change the URLs below, which were already
     * concatenated from it.
     */
    public String baseUrl = System.getProperty("angel.server", "http://127.0.0.1:8080");
    public String adListUrl = baseUrl + "/api/ads";
    public String configUrl = baseUrl + "/api/config?loginkey=@loginkey";
    public String geocoderUrl = baseUrl + "/geocoder/v2/?location=@latitude,@longitude&output=json&callback=renderReverse";
    public String areaUrl = baseUrl + "/api/area";
    public String versionUrl = baseUrl + "/api/version";
    public String loginUrl = baseUrl + "/api/login";
    public String sendLoginCodeUrl = baseUrl + "/api/checkcode";
    public String logoutUrl = baseUrl + "/api/logout?loginkey=@loginkey";
    public String updateAreaUrl = baseUrl + "/api/user/area?loginkey=@loginkey&area=@area";
    public String uploadPhotoUrl = baseUrl + "/api/avatar?loginkey=@loginkey";
    public String provincesUrl = baseUrl + "/api/provinces";
    /**
     * Ends with the parameter name, so a caller appends the province value directly.
     */
    public String citiesUrl = baseUrl + "/api/cities?province=";
    public String countiesUrl = baseUrl + "/api/counties?city=";
    public String payOkUrl = baseUrl + "/html/payok.jsp?order=";
    public String payOrderId;

    private final List<BannerItem> bannerList = new ArrayList<BannerItem>();
    private final List<ArticleItem> linkList = new ArrayList<ArticleItem>();
    private String avatarUrl;

    /**
     * Synchronized so that two threads calling at once can't each create an instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; LaunchActivity clears it before each start-up load.
     */
    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public List<ArticleItem> getLinkList() {
        return linkList;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Response.ErrorListener createAreaErrorListener(Context context) {
        return new AreaErrorListener(this, context);
    }
}
