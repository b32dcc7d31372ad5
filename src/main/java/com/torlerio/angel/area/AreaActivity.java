/*
 * Lets the user pick a district by drilling down from province to city to district, with one
 * server list per level. The level is derived from which codes are set. loadList fetches that
 * level's list, and AreaListResponseListener fills the matching list and the ListView. Row clicks
 * then set the next code. Picking a district calls submitArea, which either saves locally or, when
 * a login key exists, first posts the area to the server.
 */
package com.torlerio.angel.area;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.torlerio.angel.system.AngeiApplication;
import com.torlerio.angel.util.CommonUtils;
import com.torlerio.angel.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends Activity {

	ListView listView;

	String provinceCode = null;

	String cityCode = null;

	String districtCode = null;

	String districtName = null;

	/**
	 * The three lists hold AreaItem objects in the same order as the ListView rows, because clicks
	 * index them by row position.
	 */
	List provinces = new ArrayList();

	List cities = new ArrayList();

	List districts = new ArrayList();

	/**
	 * Derived only from the codes: provinceCode "11" with cityCode null gives level 1.
	 */
	final int getLevel() {
		// 0-province 1-city 2-district
		return this.provinceCode == null ? 0
				: this.cityCode == null ? 1 : 2;
	}

	final void loadList() {
		String url;
		if (this.getLevel() == 0) {
			url = AppConfig.getInstance().provincesUrl;
			// Lists at and below the current level are cleared because the response listener
			// appends, and row positions must line up with list indexes.
			this.provinces.clear();
			this.cities.clear();
			this.districts.clear();
		} else if (this.getLevel() == 1) {
			url = AppConfig.getInstance().citiesUrl
					+ this.provinceCode;
			this.cities.clear();
			this.districts.clear();
		} else {
			url = AppConfig.getInstance().countiesUrl
					+ this.cityCode;
			this.districts.clear();
		}
		CommonUtils.showProgress(this);
		AngeiApplication.getRequestQueue().add(
				new StringRequest(Request.Method.POST, url,
						new AreaListResponseListener(this),
						new AreaErrorListener(this)));
	}

	final void submitArea() {
		// Nothing happens until a district has been picked.
		if (this.districtCode == null || "".equals(this.districtCode)) {
			return;
		}
		final String loginKey = UserDataStore.peekInstance().getLoginKey();
		if (loginKey == null || "".equals(loginKey)) {
			UserDataStore.peekInstance().setArea(this.districtCode);
			UserDataStore.peekInstance().setAreaName(this.districtName);
			this.finish();
		} else {
			// Fills the @loginkey and @area placeholders in the configured URL with the login key
			// and the district code.
			final String url = AppConfig.getInstance().updateAreaUrl
					.replaceAll("[@]loginkey", loginKey).replaceAll("[@]area",
							this.districtCode);
			CommonUtils.showProgress(this);
			AngeiApplication.getRequestQueue().add(
					new StringRequest(Request.Method.POST, url,
							new AreaSaveResponseListener(this), AppConfig
									.getInstance().createAreaErrorListener(this)));
		}
	}

	@Override
	public void onBackPressed() {
		if (this.getLevel() == 0) {
			super.onBackPressed();
		} else if (this.getLevel() == 1) {
			// Clearing provinceCode drops back to level 0, so the province list is reloaded.
			this.provinceCode = this.districtCode = this.districtName = this.cityCode = null;
			this.loadList();
		} else {
			// provinceCode is kept, so this returns to level 1 and reloads that province's cities.
			this.districtCode = this.districtName = this.cityCode = null;
			this.loadList();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_area);
		this.listView = (ListView) this
				.findViewById(R.id.activity_area_listview);
		final ImageView backText = (ImageView) this
				.findViewById(R.id.activity_area_imageview_back);
		backText.setOnClickListener(new AreaBackClickListener(this));
		this.loadList();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
