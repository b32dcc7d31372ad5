/*
 * Error callback for the launch ad request; its body is empty, so a failed request triggers
 * nothing here, not even onAdsLoaded.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LaunchAdErrorListener implements Response.ErrorListener {

	final LaunchActivity activity;

	LaunchAdErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
