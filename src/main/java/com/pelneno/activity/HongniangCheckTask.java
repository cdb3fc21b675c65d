/*
 * Asks hongniangService for the status on the running thread and posts the int result, boxed, to
 * activity.handler as message 1, the code HongniangSettingHandler reads as a status check.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class HongniangCheckTask implements Runnable {
	final HongniangSettingActivity activity;

	HongniangCheckTask(HongniangSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int status = this.activity.hongniangService.checkStatus(this.activity,
				UserApi.getHandler(this.activity));
		Message msg = this.activity.handler.obtainMessage(1);
		msg.obj = status;
		msg.sendToTarget();

	}

}
