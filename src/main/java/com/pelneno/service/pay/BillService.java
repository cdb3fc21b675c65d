/*
 * Static client for a phone-credit promotion: channel on/off and claim states, the user's claim
 * state, claim submission and the end date. getChannelBillState also keeps its parsed result in a
 * static field that isReturnPhoneEnabled reads. That flag therefore shows the last successful
 * query in this process and is false until one succeeds.
 */
package com.pelneno.service.pay;

import android.content.Context;

import com.pelneno.service.ApiBase;
import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 买100送100话费活动
 */
public class BillService extends ApiBase {

	// 最近一次查到的渠道活动状态
	private static int channelBillState = 0;

	/**
	 * 渠道的返话费活动是否开启，1 表示开启
	 */
	public static int getChannelBillState(Context context, String channel) {
		NameValuePair fromPair = new BasicNameValuePair("from", channel);
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/billservice/getchannelbillstate", fromPair);
			// Integer.parseInt throws on a null or non-numeric body; the catch then toasts and
			// returns 0, and the stored state is not changed.
			channelBillState = Integer.parseInt(result.trim());
			return channelBillState;
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * 渠道是否可以领取话费，1 表示可以
	 */
	public static int getChannelReceiveState(Context context, String channel) {
		NameValuePair fromPair = new BasicNameValuePair("from", channel);
		return postForInt(context, "http://www.matchmaker.example/resource/billservice/getchannelreceivestate", fromPair);
	}

	/**
	 * 用户领取话费的状态，格式为 "状态_说明"
	 */
	public static String getReceiveState(Context context, long mid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		try {
			// Returns the raw body; callers must split the "state_explanation" text themselves,
			// and get null after a failure.
			return HttpUtil.postForm("http://www.matchmaker.example/resource/billservice/getreceivestate", midPair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 提交领取话费的手机号，1 表示提交成功
	 */
	public static int requestReceiveBill(Context context, long mid, String mobile) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair mobilePair = new BasicNameValuePair("mobile", mobile);
		return postForInt(context, "http://www.matchmaker.example/resource/billservice/receivebill", midPair, mobilePair);
	}

	/**
	 * 活动截止日期
	 */
	public static String getEndDate(Context context) {
		try {
			// postForm with no pairs sends an empty form.
			return HttpUtil.postForm("http://www.matchmaker.example/resource/billservice/getenddate");
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 返话费活动是否开启，取最近一次 getChannelBillState 的结果
	 */
	public static boolean isReturnPhoneEnabled(Context context) {
		// Makes no request and does not use the context; it is true only when the last stored
		// value is 1.
		return channelBillState == 1;
	}
}
