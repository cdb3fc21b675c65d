/*
 * Loads each URL the WebView navigates to in that same view, and closes the owning activity when
 * the URL begins with the app site's address.
 */
package com.pelneno.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AlipayWebViewClient extends WebViewClient {
	
	final AlipayWebViewActivity activity;
	AlipayWebViewClient(AlipayWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		if (url != null
				&& url.startsWith("http://www.appsite.example")) {
			activity.finish();
		}
		// Returning true marks the navigation as handled here, since loadUrl was already called
		// above.
		return true;
	}
}
