/*
 * Saves the type 1 bottle use count for the current user on a background thread, without posting
 * anything back.
 */
package com.pelneno.activity;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class PiaoLiuPingRefreshRunnable implements Runnable {
	final PiaoLiuPingActivity activity;

	PiaoLiuPingRefreshRunnable(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ComponentService.saveCount(activity, UserApi.getHandler(activity
				.getBaseContext()), 1);//更新数据
	}

}
