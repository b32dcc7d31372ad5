/*
 * Click handler for the back image; it only finishes the owning AdActivity.
 */
package com.torlerio.angel.ad;

import android.view.View;

class AdBackClickListener implements View.OnClickListener {

	final AdActivity activity;

	AdBackClickListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
