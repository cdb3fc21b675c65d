/*
 * Static client for the question guide shown after registration: getGuides fetches the questions a
 * user has not answered, and saveGuide posts one answer. Both post synchronously through
 * HttpUtil.postForm, so they need a worker thread. On an exception they show a network-error toast
 * and return null or false.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.RegGuide;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册后的问答引导
 */
public class RegGuideService extends ApiBase {

	/**
	 * 用户还没回答的问题
	 */
	public static List<RegGuide> getGuides(Context context, long uid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/getguides", midPair);
			// RegGuideListType supplies the generic list type for gson; an empty or unreadable
			// body gives null, the same as a failed request.
			return (List<RegGuide>) JsonUtils.fromJsonList(result, new RegGuideListType().getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 保存对缘分用户otherUid的问题questionId的回答answer(从1起)
	 */
	public static boolean saveGuide(Context context, long myUid, long otherUid, int questionId, int answer) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(myUid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherUid));
		NameValuePair qidPair = new BasicNameValuePair("qid", String.valueOf(questionId));
		NameValuePair answerPair = new BasicNameValuePair("answer", String.valueOf(answer));
		try {
			// The reply body is ignored: any response that throws no exception counts as saved,
			// and true is returned.
			HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/saveguide", midPair, uidPair, qidPair,
					answerPair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return false;
		}
		return true;
	}
}
