package com.torlerio.angel;

import com.b.a.aa;
import com.b.a.u;

class LaunchConfigErrorListener implements u {

	final LaunchActivity activity;

	LaunchConfigErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * On failure this listener does nothing, so onConfigLoaded is not called.
	 */
	@Override
	public void a(aa error) {
	}
}
