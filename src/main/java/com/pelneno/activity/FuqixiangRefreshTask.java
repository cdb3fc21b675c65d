/*
 * Saves the activity's component count of type 2, the same type FuqixiangFetchTask reads, on
 * whatever thread runs it; nothing is posted back to the activity.
 */
package com.pelneno.activity;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

class FuqixiangRefreshTask implements Runnable {
	final FuqixiangActivity activity;

	FuqixiangRefreshTask(FuqixiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		ComponentService.saveCount(this.activity,  UserApi.getHandler(activity.getBaseContext()),2);
	}
}
