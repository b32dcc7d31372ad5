/*
 * Turns the ad list response into BannerItem entries and appends them to the shared AppConfig
 * banner list without clearing it. Then it tells the LaunchActivity that the ads are loaded.
 */
package com.torlerio.angel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.torlerio.angel.model.BannerItem;

class AdListResponseListener implements Response.Listener<String> {

	final LaunchActivity activity;

	AdListResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		this.parseAds(response);
	}

	public void parseAds(String response) {
		try {
			JSONObject jobject = new JSONObject(response);
			JSONArray ads = jobject.getJSONArray("data");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject jlink = (JSONObject) ads.get(i);
				BannerItem link = new BannerItem();
				link.setUrl(jlink.getString("pic"));
				link.setLink(jlink.getString("link"));
				link.setTitle(jlink.getString("title"));
				AppConfig.getInstance().getBannerList().add(link);
			}
		} catch (JSONException e) {
		}
		// Runs even when parsing fails, so the launch flow goes on; entries parsed before a bad
		// one stay in the list.
		activity.onAdsLoaded();
	}
}
