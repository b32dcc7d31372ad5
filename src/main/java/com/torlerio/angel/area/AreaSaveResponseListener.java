/*
 * When the area update request succeeds, ignores the response body and saves the chosen district
 * code and short name to UserDataStore. It then hides the progress indicator and closes the
 * screen, the same result as submitArea's branch without a login key.
 */
package com.torlerio.angel.area;

import com.android.volley.Response;
import com.torlerio.angel.util.CommonUtils;
import com.torlerio.angel.util.UserDataStore;

class AreaSaveResponseListener implements Response.Listener<String> {

	final AreaActivity activity;

	AreaSaveResponseListener(final AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final String response) {
		this.saveAndFinish(response);
	}

	public void saveAndFinish(final String response) {
		UserDataStore.peekInstance().setArea(this.activity.districtCode);
		UserDataStore.peekInstance().setAreaName(this.activity.districtName);
		CommonUtils.dismissProgress();
		this.activity.finish();
	}
}
