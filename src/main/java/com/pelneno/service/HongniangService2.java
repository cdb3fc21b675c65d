package com.pelneno.service;

import android.content.Context;

import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 红娘服务：查询和开通
 */
public class HongniangService2 extends ApiBase {

	/**
	 * 1 表示红娘服务已开通
	 */
	public int checkStatus(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/checkstatus", midPair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * 开通红娘服务，1 表示开通成功
	 */
	public int openService(Context context, long uid, int type) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		NameValuePair typePair = new BasicNameValuePair("type", String.valueOf(type));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/open", midPair, typePair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}
}
