package com.torlerio.angel;

import com.b.a.aa;
import com.b.a.u;

class LaunchAdErrorListener implements u {

	final LaunchActivity activity;

	LaunchAdErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * On failure this listener does nothing, so onAdsLoaded is not called.
	 */
	@Override
	public void a(aa error) {
	}
}
