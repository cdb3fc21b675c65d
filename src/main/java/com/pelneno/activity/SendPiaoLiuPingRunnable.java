/*
 * Sends the bottle text from the edit field for the current user on a background thread, without
 * posting any result back.
 */
package com.pelneno.activity;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class SendPiaoLiuPingRunnable implements Runnable {

	final PiaoLiuPingActivity activity;

	SendPiaoLiuPingRunnable(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ComponentService.sendDriftBottle(activity, UserApi
				.getHandler(activity.getBaseContext()),
				activity.contentEdit.getText().toString());
	}
}
