/*
 * Starts payment for an order in an in-app web page: pay builds a page address from the order
 * number, subject, body and amount and opens AlipayWebViewActivity with it in the "url_extra"
 * extra.
 */
package com.pelneno.service.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelneno.activity.AlipayWebViewActivity;

/**
 * 支付宝支付：用订单号打开支付页面
 */
public class AlipayService {

	private final Activity activity;

	public AlipayService(Activity activity) {
		this.activity = activity;
	}

	public void pay(String subject, String body, int amount, String orderNo) {
		// Uri.encode escapes each text value, so spaces, "&" or Chinese text cannot break the
		// query; amount is an int and needs no escaping.
		String url = "http://www.matchmaker.example/resource/payservice/alipaypage?orderno=" + Uri.encode(orderNo)
				+ "&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body) + "&amount=" + amount;
		Intent intent = new Intent(activity, AlipayWebViewActivity.class);
		intent.putExtra("url_extra", url);
		activity.startActivity(intent);
	}
}
