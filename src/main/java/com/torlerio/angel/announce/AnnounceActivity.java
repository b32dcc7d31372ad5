/*
 * Shows the announcement page from the configured base URL in a WebView. A back image closes the
 * screen, and pause and resume are reported to MobclickAgent.
 */
package com.torlerio.angel.announce;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torlerio.angel.AppConfig;
import com.torlerio.angel.R;
import com.umeng.analytics.MobclickAgent;

public class AnnounceActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the same layout and view ids as AdActivity.
		this.setContentView(R.layout.activity_announce);
		final WebView webView = (WebView) this
				.findViewById(R.id.activity_announce_webview);
		final ImageView backText = (ImageView) this
				.findViewById(R.id.activity_announce_imageview_back);
		// The path is appended directly, so a baseUrl ending in a slash would produce a double
		// slash.
		webView.loadUrl(AppConfig.getInstance().baseUrl
				+ "/html/announce.jsp");
		backText.setOnClickListener(new AnnounceBackClickListener(this));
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
