/*
 * Fetches the current user in the background and posts it as message 3, which MyinfoHandler uses
 * to fill in the profile fields.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.User;
import com.pelneno.service.UserApi;

/**
 * 获取个人资料
 * 
 */
class MyinfoLoadTask implements Runnable {

	private final MyinfoActivity activity;

	MyinfoLoadTask(MyinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	  User user = UserApi.getCurrentUser(activity);
	  Message msg = activity.handler.obtainMessage(3);
	  msg.obj = user;
	  msg.sendToTarget();
	}
}
