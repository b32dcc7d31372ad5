/*
 * Click handler for the announcement screen's back image; it finishes AnnounceActivity.
 */
package com.torlerio.angel.announce;

import android.view.View;

class AnnounceBackClickListener implements View.OnClickListener {

	final AnnounceActivity activity;

	AnnounceBackClickListener(final AnnounceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
