package com.pelneno.activity;

import com.pelneno.service.StringChecks;
import com.pelneno.service.UserApi;

class SaveRegGuidRunnable implements Runnable {

	final RegGuidActivity activity;
	private final long lastTime;
	private final int pageIndex;
	private final int pageSize;

	SaveRegGuidRunnable(RegGuidActivity activity, long lastTime, int pageIndex,
			int pageSize) {
		this.activity = activity;
		this.lastTime = lastTime;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		// Sends the guide progress, last time plus page index and size, for the current user;
		// posts no reply.
		StringChecks.saveGuide(activity, UserApi.getHandler(activity
				.getApplicationContext()), lastTime, pageIndex, pageSize);
	}
}
