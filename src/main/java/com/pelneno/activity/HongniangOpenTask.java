/*
 * Requests opening the service with argument 1 and posts the int status to activity.handler as
 * message 2, the code HongniangSettingHandler treats as an open attempt, where 1 means success.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class HongniangOpenTask implements Runnable {
	final HongniangSettingActivity activity;

	HongniangOpenTask(HongniangSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int status = this.activity.hongniangService.openService(this.activity,
				UserApi.getHandler(this.activity), 1);
		Message msg = this.activity.handler.obtainMessage(2);
		msg.obj = status;
		msg.sendToTarget();
	}
}
