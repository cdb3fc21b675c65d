/*
 * Shows a web page whose address comes from the "url_extra" Intent extra. With a non-blank URL it
 * sets a SafetyCenterWebViewClient, turns off built-in zoom, allows network images, turns on
 * JavaScript, accepts cookies and loads the page. A missing or blank URL only shows a toast.
 */
package com.pelneno.activity;

import android.annotation.SuppressLint;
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

/**
 * 安全中心 
 *
 */
public class SafetyCenterWebViewActivity extends Activity implements View.OnClickListener {
	
	/**
	 * webview 
	 */
	WebView webView;
	
	/**
	 * 初始化标题栏和网页视图
	 */
	public void initViews(){
		//标题
		TextView titleText=(TextView)this.findViewById(R.id.tv_title);
		titleText.setText("安全中心");
		
		//返回按钮
		Button leftButton=(Button)this.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		leftButton.setText("< 返回");
		
		//右侧按钮
		Button rightButton=(Button)this.findViewById(R.id.btn_right);
		rightButton.setText("保存");
		rightButton.setVisibility(View.GONE);
		
		this.webView=(WebView)this.findViewById(R.id.webview_webview);
	}
	
	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		    case R.id.btn_left:
				this.finish();
				break;
			default:
				break;
        }
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        //开启布局
        this.setContentView(R.layout.act_webview);
        
        this.initViews();
        
        Intent intent=this.getIntent();
        String url=intent.getStringExtra("url_extra");
        // A null or whitespace-only URL takes the toast branch and loads nothing.
        if(url!=null && !"".equals(url.trim()))
        {
	        
	        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
	        // it to another app.
	        this.webView.setWebViewClient(new SafetyCenterWebViewClient(this));
	        this.webView.getSettings().setBuiltInZoomControls(false);
	        this.webView.getSettings().setBlockNetworkImage(false);
	        // JavaScript is enabled, which the SuppressLint annotation on onCreate acknowledges.
	        this.webView.getSettings().setJavaScriptEnabled(true);
	
	        //启用Cookies
		    
		    CookieManager.getInstance().setAcceptCookie(true);
		    
		    //加载URL
	        this.webView.loadUrl(url);
        }else
        {
        	ToastUtil.showToast(this, "安全");
        }
    }
}
