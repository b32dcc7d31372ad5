package com.torlerio.angel;

import com.b.a.aa;
import com.b.a.u;

class LaunchRetryErrorListener2 implements u {

	final LaunchActivity activity;

	LaunchRetryErrorListener2(LaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any error on this request is ignored, and the launch continues.
	 */
	@Override
	public void a(aa error) {
		activity.continueLaunch();
	}
}
