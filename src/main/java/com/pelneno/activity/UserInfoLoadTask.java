/*
 * Prepares a profile screen off the UI thread. It loads the user by userId only if none is set
 * yet, always fetches the next user id into nextUid, and then posts the user as message 1 to the
 * activity's handler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class UserInfoLoadTask implements Runnable {

	final UserInfoActivity activity;
	private final long userId;
	
	UserInfoLoadTask(UserInfoActivity activity, long userId) {
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void run() {
		if(activity.user == null) {
			activity.user = UserApi.getUser(activity.getBaseContext(), userId);
		}
		activity.nextUid = UserApi.getNextUid(activity.getBaseContext(), UserApi.getHandler(activity.getApplicationContext()));
		
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = activity.user;
		msg.sendToTarget();
	}
}
