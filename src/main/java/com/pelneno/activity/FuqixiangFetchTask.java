/*
 * Runs off the main thread to load the activity's component count of type 2 and its matched user
 * id, stores both on the activity, and then posts the matched user to activity.handler as message
 * 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class FuqixiangFetchTask implements Runnable {

	final FuqixiangActivity activity;

	FuqixiangFetchTask(FuqixiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.component = ComponentService.getCount(this.activity,
				UserApi.getHandler(activity.getBaseContext()), 2);
		this.activity.matchUser = ComponentService.getHusbandUid(this.activity,
				UserApi.getHandler(activity.getBaseContext()));
		Message msg = this.activity.handler.obtainMessage(1);
		msg.obj = this.activity.matchUser;
		// For example, useNum 3 of sumNum 5 waits 5 s, while useNum 5 of 5 sends at once. An
		// interrupt only prints its trace, and the message is still sent afterwards.
		try {
			// Waits before delivering the result unless every use is spent
			if (this.activity.component == null
					|| this.activity.component.getUseNum() <= 0
					|| this.activity.component.getUseNum() < this.activity.component
							.getSumNum()) {
				Thread.sleep(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		msg.sendToTarget();

	}

}
