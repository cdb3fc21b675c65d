package com.pelneno.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

}
