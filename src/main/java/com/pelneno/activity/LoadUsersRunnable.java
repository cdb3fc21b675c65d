/*
 * Fetches the first page of recommended users and posts it as message 0. The handler appends this
 * page to the list and then closes the loading dialog.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.User;
import com.pelneno.service.UserApi;

import java.util.List;

class LoadUsersRunnable implements Runnable {
	final PeopleseaActivity activity;

	LoadUsersRunnable(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<User> result;
		// Resets the shared page counter so that next-page loads continue from page 2.
		PeopleseaActivity.pageIndex = 1;
		result = UserApi.getRecommendUsers(
				activity.getBaseContext(),
				UserApi.getHandler(activity
						.getBaseContext()), PeopleseaActivity.pageIndex);
		Message msg = activity.handler.obtainMessage(0);
		msg.obj = result;
		msg.sendToTarget();
	}
}
