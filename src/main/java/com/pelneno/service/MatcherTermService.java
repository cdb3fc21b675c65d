/*
 * Loads and saves a user's matching criteria as a MatcherTerm bean through two blocking form
 * posts; neither method uses its Context argument.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.MatcherTerm;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 匹配条件
 * 
 *
 */
public class MatcherTermService extends ApiBase{

	/**
	 * 获取用户的匹配条件
	 */
	public static MatcherTerm getMatcherTerm(Context context,long uid) {
		MatcherTerm matcherTerm = null;
		NameValuePair uidPair = new BasicNameValuePair("uid", uid + "");
		String url = "http://www.matchmaking.example/resource/userservice/getmt";
		String response = null;

		// Failures are swallowed without a toast, which leaves the result null.
		try {
			response = HttpUtil.postForm(url, uidPair);
			matcherTerm = JsonUtils.fromJson2(response,
					MatcherTerm.class);
		} catch (Exception e) {

		}
		return matcherTerm;
	}

	/**
	 * 保存匹配条件
	 */
	public static boolean saveMatcherTerm(Context context,MatcherTerm mt) {
		boolean result = true;
		// The whole MatcherTerm is serialized to JSON and sent as the single form field mt, and
		// true only means the post did not throw.
		NameValuePair mtPair = new BasicNameValuePair("mt",
				JsonUtils.toJson(mt));
		String url = "http://www.matchmaking.example/resource/userservice/editmt";
		try {
			HttpUtil.postForm(url, mtPair);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
