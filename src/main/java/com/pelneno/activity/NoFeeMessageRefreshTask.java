/*
 * Background task that makes one ServerApi.reportIntercept call with the user handler and posts
 * nothing back.
 */
package com.pelneno.activity;

import com.pelneno.service.ServerApi;
import com.pelneno.service.UserApi;

class NoFeeMessageRefreshTask implements Runnable {

	private final NoFeeMessageActivity activity;
	
	NoFeeMessageRefreshTask(NoFeeMessageActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		ServerApi.reportIntercept(UserApi.getHandler(activity
				.getApplicationContext()));
	}

}
