/*
 * Instance methods for identity checks: read the ID card state, submit a card, read the mobile
 * state, send an SMS code and check it. Each puts "mid" and its arguments into form pairs and
 * returns the inherited postForInt result for a fixed endpoint. Nothing is cached here, so every
 * state is read fresh from the server.
 */
package com.pelneno.service;

import android.content.Context;


import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 诚信认证：手机验证和身份证验证
 */
public class VerifyService extends ApiBase {

	/**
	 * 身份证验证状态：1 已验证，2 待审核，其他 未验证
	 */
	public int getIdcardState(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		return postForInt(context, "http://www.matchmaker.example/resource/verifyservice/getidcardstate", midPair);
	}

	/**
	 * 提交身份证号和姓名，1 表示已提交审核
	 */
	public int submitIdcard(Context context, long uid, String idcard, String name) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		// The ID number and name are sent as given; IdCardUtil.checkIdCard can check the number
		// before this call.
		NameValuePair idcardPair = new BasicNameValuePair("idcard", idcard);
		NameValuePair namePair = new BasicNameValuePair("name", name);
		return postForInt(context, "http://www.matchmaker.example/resource/verifyservice/submitidcard", midPair, idcardPair, namePair);
	}

	/**
	 * 手机验证状态：1 已验证
	 */
	public int getMobileState(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		return postForInt(context, "http://www.matchmaker.example/resource/verifyservice/getmobilestate", midPair);
	}

	/**
	 * 向手机号发送验证码，1 表示已发送
	 */
	public int sendMobileCode(Context context, long uid, String mobile) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		// The mobile number is sent unchecked; the server decides whether it is usable.
		NameValuePair mobilePair = new BasicNameValuePair("mobile", mobile);
		return postForInt(context, "http://www.matchmaker.example/resource/verifyservice/sendmobilecode", midPair, mobilePair);
	}

	/**
	 * 校验验证码，1 表示验证成功
	 */
	public int verifyMobileCode(Context context, long uid, String mobile, String code) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		NameValuePair mobilePair = new BasicNameValuePair("mobile", mobile);
		// The server gets mid, mobile and code together, so the check is made there, not in the
		// app.
		NameValuePair codePair = new BasicNameValuePair("code", code);
		return postForInt(context, "http://www.matchmaker.example/resource/verifyservice/verifymobilecode", midPair, mobilePair, codePair);
	}
}
