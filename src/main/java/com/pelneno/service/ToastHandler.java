/*
 * Shows toasts on the looper it is built with. ApiBase builds it on the main looper, so background
 * threads can request toasts through it. It reacts only to what == 1 with a non-null obj, reads
 * the text from the bundle key "msg", and shows it with the context given at construction rather
 * than msg.obj.
 */
package com.pelneno.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class ToastHandler extends Handler {

	private final Context context;

	ToastHandler(Looper looper, Context context) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				Bundle bundle = msg.getData();
				String message = bundle.getString("msg");
				ToastUtil.showToast(context, message);
			}
			break;
		default:
			break;
		}
	}
}
