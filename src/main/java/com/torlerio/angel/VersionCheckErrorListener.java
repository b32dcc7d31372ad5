/*
 * Moves the launch on when the version request fails, through continueLaunch. The area prompt or
 * the main screen then follows as if no update were due.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionCheckErrorListener implements Response.ErrorListener {

	final LaunchActivity activity;

	VersionCheckErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any error on this request is ignored, and the launch continues.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.continueLaunch();
	}
}
