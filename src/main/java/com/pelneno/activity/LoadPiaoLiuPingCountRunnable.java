/*
 * Fetches the count info of type 1 for the current user, stores it on the activity and posts it as
 * message 2.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class LoadPiaoLiuPingCountRunnable implements Runnable {
	final PiaoLiuPingActivity activity;

	LoadPiaoLiuPingCountRunnable(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.limitInfo = ComponentService.getCount(activity,
				UserApi.getHandler(activity
						.getBaseContext()), 1);
		// PiaoLiuPingHandler's case 2 closes the progress dialog. Only then does it wire up the
		// drop and pick-up buttons.
		Message message = activity.handler.obtainMessage(2);
		message.obj = activity.limitInfo;
		message.sendToTarget();
	}

}
