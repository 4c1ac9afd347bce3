/*
 * Shows a community forum page in a WebView with JavaScript and DOM storage enabled, reports
 * resume and pause to the Umeng analytics agent, and lets the back key step back through the page
 * history before it leaves the activity.
 */
package com.beltero.manager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beltero.manager.R;
import com.beltero.manager.core.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

public class WebviewActivity extends Activity {

	private WebView webView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.webview_community);
		
		WebSettings settings = webView.getSettings();
		// Both settings are applied before loadUrl so the first page load can already run scripts
		// and use DOM storage.
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(HttpManager.resolveUrl("http://www.community.example/forum.php"));
		webView.setWebViewClient(new WebClient(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; otherwise the default handling
		// finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
