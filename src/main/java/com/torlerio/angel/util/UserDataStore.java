/*
 * Keeps the user's login key, mobile number, area and coordinates as strings in the private
 * "UserData" preferences file. getInstance creates one shared store on its first call.
 * peekInstance returns that store without creating it, so it is null until getInstance has run.
 * Each setter commits synchronously, and each getter returns an empty string when nothing is
 * stored.
 */
package com.torlerio.angel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserDataStore {
	private static final String TAG = UserDataStore.class.getSimpleName();
	
	private static UserDataStore instance = null;
	private SharedPreferences preferences;
	/**
	 * One editor, created in the constructor and reused by every setter, each of which commits
	 * right after its put.
	 */
	private SharedPreferences.Editor editor;	

	public UserDataStore(Context context) {		
		preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		
		if (preferences != null){
			editor = preferences.edit();
		} else {
			Log.e(TAG, "SharedPreferences fail");
		}
		
	}

	public static UserDataStore peekInstance() {
		return instance;
	}

	/**
	 * Only the first caller's context is used, and later arguments are ignored. There is no
	 * synchronization, so concurrent first calls could each create a store.
	 */
	public static UserDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new UserDataStore(context);
		}
		return instance;
	}
	
	public void setLoginKey(String key) {
		editor.putString("UserData_Loginkey", key);
		editor.commit();
	}

	public String getLoginKey() {
		return preferences.getString("UserData_Loginkey", "");
	}

	public void setMobile(String mobile) {
		editor.putString("UserData_Mobile", mobile);
		editor.commit();
	}

	public String getArea() {
		return preferences.getString("UserData_Area", "");
	}

	public void setArea(String area) {
		editor.putString("UserData_Area", area);
		editor.commit();
	}

	public String getAreaName() {
		return preferences.getString("UserData_Areaname", "");
	}

	public void setAreaName(String areaname) {
		editor.putString("UserData_Areaname", areaname);
		editor.commit();
	}

	public String getLatitude() {
		return preferences.getString("UserData_Latitude", "");
	}

	public void setLatitude(String latitude) {
		editor.putString("UserData_Latitude", latitude);
		editor.commit();
	}

	public String getLongitude() {
		return preferences.getString("UserData_Longitude", "");
	}

	public void setLongitude(String longitude) {
		editor.putString("UserData_Longitude", longitude);
		editor.commit();
	}

}
