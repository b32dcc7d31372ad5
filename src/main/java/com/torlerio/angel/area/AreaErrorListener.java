/*
 * Handles a failed area list request by showing a centred error toast and hiding the progress
 * indicator that loadList showed; the lists stay as loadList cleared them.
 */
package com.torlerio.angel.area;

import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class AreaErrorListener implements Response.ErrorListener {

	final AreaActivity activity;

	AreaErrorListener(final AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		CommonUtils.showToast(this.activity, this.activity
				.getString(R.string.area_message_volley_error),
				Gravity.CENTER);
		CommonUtils.dismissProgress();
	}
}
