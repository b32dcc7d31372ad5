/*
 * Parses the config response: it stores the avatar URL in AppConfig, appends one ArticleItem per
 * data entry to the shared link list, then notifies the LaunchActivity.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.torlerio.angel.model.ArticleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener implements Response.Listener<String> {

	final LaunchActivity activity;

	ConfigResponseListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		this.parseConfig(response);
	}

	public void parseConfig(String response) {
		try {
			JSONObject jobject = new JSONObject(response);
			JSONArray links = jobject.getJSONArray("data");
			// Read after the data array, so a response without data leaves the avatar unset.
			String avatar = jobject.getString("avatar");
			AppConfig.getInstance().setAvatarUrl(avatar);
			for (int i = 0; i < links.length(); i++) {
				JSONObject jlink = (JSONObject) links.get(i);
				ArticleItem link = new ArticleItem();
				link.setTitle(jlink.getString("title"));
				link.setUrl(jlink.getString("url"));
				AppConfig.getInstance().getLinkList().add(link);
			}
		} catch (JSONException e) {
		}
		// Called after success and after a JSONException alike.
		activity.onConfigLoaded();
	}
}
