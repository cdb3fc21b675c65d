/*
 * Fetches the guide list for the current user, keeps it on the activity, and posts it as message
 * 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.RegGuideService;
import com.pelneno.service.UserApi;

class LoadRegGuidListRunnable implements Runnable {

	final RegGuidActivity activity;

	LoadRegGuidListRunnable(RegGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.guides = RegGuideService.getGuides(activity, UserApi
				.getHandler(activity));
		// A null or empty list makes RegGuidHandler skip straight to MainActivity.
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = activity.guides;
		msg.sendToTarget();
	}
}
