package com.torlerio.angel.system;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.b.f;

import com.b.a.a.o;
import com.b.a.r;

public class AngeiApplication extends Application {
	private static r requestQueue;
	private static Context appContext;
	public static r getRequestQueue() {
		return requestQueue;
	}
	@Override
    public void onCreate() {
		super.onCreate();
		// Created once per process here; getRequestQueue returns null if called before onCreate
		// has run.
		requestQueue = o.a(getApplicationContext());
		appContext = getApplicationContext();
		f.a(true);
		f.a(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
