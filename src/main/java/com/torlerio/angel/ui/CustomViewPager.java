/*
 * A ViewPager that never takes touch events away from its children. Drags reach the child views
 * first, and the pager only acts on touches that reach it directly.
 */
package com.torlerio.angel.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercept touch events from child views
		return false;
	}
}
