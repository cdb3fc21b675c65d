package com.pelneno.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;

public class ApiBase {

	static Handler handler = null;

	private static Handler getHandler(Context context) {
		if (handler != null) {
			return handler;
		} else {
			handler = new ToastHandler(context.getMainLooper(), context);
			return handler;
		}
	}

	// posts the message to the main looper so it can be shown from any thread
	public static void showToast(Context context, String message) {
		Message msg = getHandler(context).obtainMessage();
		msg.obj = context;
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("msg", message);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	// posts the form and reads the answer as a number: 0, with the toast, when the call fails
	protected static int postForInt(Context context, String url, NameValuePair... pairs) {
		try {
			return Integer.parseInt(HttpUtil.postForm(url, pairs).trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

}
