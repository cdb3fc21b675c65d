/*
 * Fetches the user to show in the guide and posts it as message 2. RegGuidHandler uses it to fill
 * in the guide text and icon.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class LoadRegGuidInfoRunnable implements Runnable {
	final RegGuidActivity activity;

	LoadRegGuidInfoRunnable(RegGuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared first, so the previously shown user is not visible while the fetch runs.
		activity.currentUser = null;
		activity.currentUser = ComponentService
				.getFateUid(
						activity,
						UserApi.getHandler(activity
								.getApplicationContext()));
		Message msg = activity.handler.obtainMessage(2);
		msg.obj = activity.currentUser;
		msg.sendToTarget();
	}

}
