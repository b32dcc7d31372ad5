package com.torlerio.angel.area;

import android.view.Gravity;

import com.b.a.aa;
import com.b.a.u;
import com.torlerio.angel.R;
import com.torlerio.angel.util.CommonUtils;

class AreaErrorListener implements u {

	final AreaActivity activity;

	AreaErrorListener(final AreaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows a toast and hides the progress; the list stays cleared by loadList.
	 */
	@Override
	public void a(final aa error) {
		CommonUtils.showToast(this.activity, this.activity
				.getString(R.string.area_message_volley_error),
				Gravity.CENTER);
		CommonUtils.dismissProgress();
	}
}
