/*
 * Error callback for the launch config request; its body is empty, so a failure neither reports
 * anything nor calls onConfigLoaded.
 */
package com.torlerio.angel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LaunchConfigErrorListener implements Response.ErrorListener {

	final LaunchActivity activity;

	LaunchConfigErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
