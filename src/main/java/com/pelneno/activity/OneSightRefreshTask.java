/*
 * Background task that calls ComponentService.saveCount with the same key 3 that OneSightLoadTask
 * reads into quota, and posts no message.
 */
package com.pelneno.activity;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class OneSightRefreshTask implements Runnable {
	private final OneSightActivity activity;
	
	OneSightRefreshTask(OneSightActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		ComponentService.saveCount(activity,UserApi.getHandler(activity.getBaseContext()), 3);
	}
}
