/*
 * Fetches a drift bottle for the current user, keeps it on the activity for the chat button, and
 * posts it as message 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.Messages;
import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class LoadPiaoLiuPingMessageRunnable implements Runnable {

	final PiaoLiuPingActivity activity;

	LoadPiaoLiuPingMessageRunnable(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Messages result = ComponentService.getDriftBottle(activity,
				UserApi.getHandler(activity.getBaseContext()));
		// Set before posting, so the handler and the chat listener read the same message. A null
		// result means nothing was caught.
		activity.message = result;
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = result;
		msg.sendToTarget();
	}
}
