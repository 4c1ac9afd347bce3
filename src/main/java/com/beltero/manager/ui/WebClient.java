package com.beltero.manager.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the forum's links inside the page's WebView, so back can step through them. */
class WebClient extends WebViewClient {
	WebClient(Activity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
