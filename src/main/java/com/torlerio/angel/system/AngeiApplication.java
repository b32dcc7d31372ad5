/*
 * Creates one app-wide Volley request queue when the process starts and exposes it statically, so
 * getRequestQueue returns null until onCreate has run. The queue is built from the application
 * context, so it does not hold an activity alive.
 */
package com.torlerio.angel.system;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.b.f;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AngeiApplication extends Application {
	private static RequestQueue requestQueue;
	private static Context appContext;
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
	@Override
    public void onCreate() {
		super.onCreate();
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		appContext = getApplicationContext();
		f.a(true);
		f.a(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
