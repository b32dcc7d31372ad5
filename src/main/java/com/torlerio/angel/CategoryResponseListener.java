/*
 * Rebuilds the shared link list and avatar URL from a category reply, then refreshes the current
 * tab's web page and reloads the avatar. The list in AppConfig is cleared before parsing, so a
 * reply that fails part way leaves only the items read before the error. The refresh and avatar
 * load run whatever the parse outcome.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.torlerio.angel.model.ArticleItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    CategoryResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String resp) {
        handleCategoryData(resp);
    }

    public void handleCategoryData(String resp) {
        try {
            List<ArticleItem> linkList = AppConfig.getInstance().getLinkList();
            linkList.clear();

            JSONObject root = new JSONObject(resp);
            JSONArray dataArray = root.getJSONArray("data");
            String avatarUrl = root.getString("avatar");
            AppConfig.getInstance().setAvatarUrl(avatarUrl);

            // Each data entry needs both title and url; a missing key throws and ends the loop,
            // keeping the links added so far.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject node = (JSONObject) dataArray.get(i);
                ArticleItem link = new ArticleItem();
                link.setTitle(node.getString("title"));
                link.setUrl(node.getString("url"));
                AppConfig.getInstance().getLinkList().add(link);
            }
        } catch (JSONException e) {
            // ignore exception
        }
        // Only the visible tab's fragment is reloaded, and only once its WebView exists; tab 0
        // uses alternateFragment, the page the pager shows at position 0 when useFirstFragment is
        // false.
        if (activity.currentTab == 0 && activity.pagerAdapter.alternateFragment.getWebView() != null) {
            activity.pagerAdapter.alternateFragment.loadCurrentTab();
        }
        if (activity.currentTab == 1 && activity.pagerAdapter.secondFragment.getWebView() != null) {
            activity.pagerAdapter.secondFragment.loadCurrentTab();
        }
        if (activity.currentTab == 2 && activity.pagerAdapter.thirdFragment.getWebView() != null) {
            activity.pagerAdapter.thirdFragment.loadCurrentTab();
        }
        if (activity.currentTab == 3 && activity.pagerAdapter.fourthFragment.getWebView() != null) {
            activity.pagerAdapter.fourthFragment.loadCurrentTab();
        }
        if (activity.currentTab == 4 && activity.pagerAdapter.fifthFragment.getWebView() != null) {
            activity.pagerAdapter.fifthFragment.loadCurrentTab();
        }
        activity.loadAvatar();
    }
}
