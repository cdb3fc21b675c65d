/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package com.pelneno.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SafetyCenterWebViewClient extends WebViewClient {

	final SafetyCenterWebViewActivity activity;
	
	SafetyCenterWebViewClient(SafetyCenterWebViewActivity activity) {
		this.activity = activity;
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
        return true;
    }
}
