/*
 * Receives push broadcasts, logs each one with all its extras, and dispatches on the intent
 * action. One action hands a custom message to handleCustomMessage, which rebroadcasts it only
 * while MainActivity is resumed. The action for a user opening a notification starts
 * LaunchActivity if AppConfig holds no banners, and MainActivity otherwise, passing all extras
 * along. The other matched actions only log a value from the extras, and any other action is
 * logged as unhandled.
 */
package com.torlerio.angel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.LaunchActivity;
import com.torlerio.angel.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AngelReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (f.b.equals(intent.getAction())) {
			String regId = bundle.getString(f.m_2);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
			
		} else if (f.f.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(f.u));
			handleCustomMessage(context,bundle);
			
		} else if (f.g.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// Read with getInt, the same way bundleToString reads this key.
			int notifactionId = bundle.getInt(f.y);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (f.h_2.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// No banners loaded yet: start from the launch screen
			if (AppConfig.getInstance().getBannerList() == null || AppConfig.getInstance().getBannerList().size() == 0) {
				Intent postManIntent = new Intent(context,LaunchActivity.class);
				// The extras are passed on so the started screen can read the notification
				// payload.
				postManIntent.putExtras(bundle);
				// NEW_TASK is required because a receiver's context is not an activity.
				// RESET_TASK_IF_NEEDED brings an existing task forward in a reset state.
				postManIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(postManIntent);
			} else {
				// Open the MainActivity
				Intent mIntent = new Intent(context, MainActivity.class);
				mIntent.putExtras(bundle);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(mIntent);
			}
			
		} else if (f.F.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.x));
			
		} else if(f.a.equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(f.l_2, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Formats every key and value of the bundle for logging.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Keys f.y and f.l_2 are read with getInt and getBoolean. Every other key uses getString,
		// which gives null for a non-string value, so that value is logged as "null".
		for (String key : bundle.keySet()) {
			if (key.equals(f.y)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(f.l_2)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	//send msg to MainActivity
	private void handleCustomMessage(Context context, Bundle bundle){
		// Messages that arrive while MainActivity is not resumed are dropped, not queued.
		if(!MainActivity.resumed){
			return;
		}
	    String msg =bundle.getString(f.u);
	    String extras = bundle.getString(f.x);
	    // Sent as a global broadcast under a fixed action string, so any receiver registered for
	    // that action gets it.
	    Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
	    msgIntent.putExtra("message", msg);
	    // Extras are attached only if they parse as a non-empty JSON object. Blank, invalid or
	    // "{}" extras are left off, and the message is still sent.
	    if(!CommonUtils.isEmpty(extras)){
	        try{
	            JSONObject extrasJson = new JSONObject(extras);
	            if(extrasJson != null && extrasJson.length() > 0){
	                msgIntent.putExtra("extras", extras);
	            }
	        }catch(JSONException ex){
	            
	        }
	    }
	    context.sendBroadcast(msgIntent);
	}
}
