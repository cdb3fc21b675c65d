/*
 * Turns the result code of a background hello into feedback on the main thread: a toast, the
 * paid-messaging screen or a profile prompt. HelloTask posts the code as msg.what, and
 * MessageService.sendHelloAsync builds both objects with the same type, which only changes the
 * success text.
 */
package com.pelneno.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.util.ProfileDialog;
import com.pelneno.util.ToastUtil;

/**
 * 打招呼的结果: 0、1 成功, 2 去付费, 3 完善资料, 其他失败
 */
class HelloHandler extends Handler {

	/**
	 * Package-visible so HelloTask can pass it to sayHelloIfAllowed.
	 */
	final Context context;
	private final int type;

	HelloHandler(Context context, int type) {
		// The main looper lets the handler be built on a worker thread while handleMessage still
		// runs on the UI thread.
		super(context.getMainLooper());
		this.context = context;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			ToastUtil.showToast(context, type == 1 ? "已经加入到您的喜欢列表中" : "打招呼成功");
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(context, NoFeeMessageActivity.class);
			// A context that is not an Activity has no task of its own, so starting a screen from
			// it needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			break;
		case 3:
			// A dialog needs a live Activity window; a finishing Activity or any other context
			// gets a toast instead.
			if (context instanceof Activity && !((Activity) context).isFinishing()) {
				ProfileDialog.showProfilePromptDefault(context);
			} else {
				ToastUtil.showToast(context, "请先完善资料");
			}
			break;
		default:
			ToastUtil.showToast(context, "打招呼失败了");
			break;
		}
	}
}
