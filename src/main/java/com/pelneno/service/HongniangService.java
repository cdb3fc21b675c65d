/*
 * Instance methods that read and change a user's assistant auto-reply settings. Each one builds
 * form pairs of "mid" and at most one value, then passes them with a fixed endpoint to the
 * inherited postForInt and returns its int unchanged. They keep no state, so the calls can come in
 * any order.
 */
package com.pelneno.service;

import android.content.Context;


import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 小助手（自动回复）设置
 */
public class HongniangService extends ApiBase {

	/**
	 * 1 表示小助手已开启
	 */
	public int getHongniangState(Context context, long uid) {
		// The user id goes to the server under the key "mid", as in the other services.
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/getstate", midPair);
	}

	/**
	 * 自动回复方式：0 全部回复，1 部分回复
	 */
	public int getReplyMode(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/getreplymode", midPair);
	}

	/**
	 * 开启(1)或关闭(0)小助手
	 */
	public int updateSettingCount(Context context, long uid, int count) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		// The server gets the switch value under the key "count".
		NameValuePair countPair = new BasicNameValuePair("count", String.valueOf(count));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/updatesettingcount", midPair, countPair);
	}

	/**
	 * 设置自动回复方式：0 全部回复，1 部分回复
	 */
	public int updateSettingStatus(Context context, long uid, int status) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		// The reply mode goes under the key "status".
		NameValuePair statusPair = new BasicNameValuePair("status", String.valueOf(status));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/updatesettingstatus", midPair, statusPair);
	}
}
