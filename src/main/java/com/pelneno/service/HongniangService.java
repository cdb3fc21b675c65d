package com.pelneno.service;

import android.content.Context;

import com.pelneno.util.HttpUtil;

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
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/getstate", midPair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * 自动回复方式：0 全部回复，1 部分回复
	 */
	public int getReplyMode(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/getreplymode", midPair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * 开启(1)或关闭(0)小助手
	 */
	public int updateSettingCount(Context context, long uid, int count) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		NameValuePair countPair = new BasicNameValuePair("count", String.valueOf(count));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/updatesettingcount", midPair,
					countPair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * 设置自动回复方式：0 全部回复，1 部分回复
	 */
	public int updateSettingStatus(Context context, long uid, int status) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		NameValuePair statusPair = new BasicNameValuePair("status", String.valueOf(status));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/hongniangservice/updatesettingstatus", midPair,
					statusPair);
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}
}
