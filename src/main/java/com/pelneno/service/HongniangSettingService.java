/*
 * Instance methods that check and open the matchmaker service for a user id. They post form pairs
 * to fixed endpoints through the inherited postForInt and return its int unchanged.
 */
package com.pelneno.service;

import android.content.Context;


import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 红娘服务：查询和开通
 */
public class HongniangSettingService extends ApiBase {

	/**
	 * 1 表示红娘服务已开通
	 */
	public int checkStatus(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/checkstatus", midPair);
	}

	/**
	 * 开通红娘服务，1 表示开通成功
	 */
	public int openService(Context context, long uid, int type) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		// type is sent as given; nothing here checks its range.
		NameValuePair typePair = new BasicNameValuePair("type", String.valueOf(type));
		return postForInt(context, "http://www.matchmaker.example/resource/hongniangservice/open", midPair, typePair);
	}
}
