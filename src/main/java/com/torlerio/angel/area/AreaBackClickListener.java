/*
 * Click handler for the area screen's back image; it finishes AreaActivity without saving
 * anything.
 */
package com.torlerio.angel.area;

import android.view.View;

class AreaBackClickListener implements View.OnClickListener {

	final AreaActivity activity;

	AreaBackClickListener(final AreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
