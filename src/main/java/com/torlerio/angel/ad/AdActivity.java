/*
 * Shows one web page passed in by intent: the "link" extra is loaded into the WebView and the
 * "title" extra fills the header text. The back image closes the screen, AdWebChromeClient turns
 * page alerts into native dialogs, and pause and resume are reported to MobclickAgent.
 */
package com.torlerio.angel.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerio.angel.R;
import com.umeng.analytics.MobclickAgent;

public class AdActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_announce);
		final WebView webView = (WebView) this
				.findViewById(R.id.activity_announce_webview);
		final ImageView backText = (ImageView) this
				.findViewById(R.id.activity_announce_imageview_back);
		final TextView titleText = (TextView) this
				.findViewById(R.id.activity_announce_textview_top_title);

		final Intent intent = this.getIntent();
		final Bundle bundle = intent.getExtras();
		final String link = bundle.getString("link");
		final String title = bundle.getString("title");

		webView.loadUrl(link);
		titleText.setText(title);

		backText.setOnClickListener(new AdBackClickListener(this));

		// Lets the page's alert() calls open a native AlertDialog.
		webView.setWebChromeClient(new AdWebChromeClient(this));
		// Focus in touch mode lets the page's input fields take focus and keyboard input.
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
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
