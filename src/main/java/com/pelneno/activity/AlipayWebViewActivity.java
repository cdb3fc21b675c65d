/*
 * Opens the payment page named by the url_extra intent extra in a WebView, with JavaScript and
 * cookies enabled and an AlipayWebViewClient handling its navigation. A null or blank URL only
 * shows an error toast and leaves the page empty. The title bar's back button closes the activity.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ToastUtil;

public class AlipayWebViewActivity extends Activity implements View.OnClickListener {

	WebView webView;
	
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.app_name));
		
		Button leftBtn = (Button) findViewById(R.id.btn_left);
		leftBtn.setOnClickListener(this);
		leftBtn.setText("< 返回");
		
		Button rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.GONE);
		
		// The WebView is looked up here, so initTitleBar must run before onCreate touches webView.
		webView = (WebView) findViewById(R.id.webview_webview);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		initTitleBar();
		
		Intent intent = getIntent();
		String buyUrl = intent.getStringExtra("url_extra");
		if(buyUrl == null || "".equals(buyUrl.trim())) {
			ToastUtil.showToast(this, "支付宝支付出错，请稍后再试");
		} else {
			webView.setWebViewClient(new AlipayWebViewClient(this));
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setBlockNetworkImage(false);
			webView.getSettings().setJavaScriptEnabled(true);
			// CookieManager is a process-wide singleton, so this setting covers every WebView in
			// the app.
			CookieManager.getInstance().setAcceptCookie(true);
			webView.loadUrl(buyUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

}
