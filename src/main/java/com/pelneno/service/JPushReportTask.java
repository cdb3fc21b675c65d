/*
 * Runnable that passes a user id and version string to ServerApi.reportJPush on whichever thread
 * runs it.
 */
package com.pelneno.service;

/**
 * 在后台线程上报推送
 */
class JPushReportTask implements Runnable {

	private final long uid;
	private final String version;

	JPushReportTask(long uid, String version) {
		this.uid = uid;
		this.version = version;
	}

	@Override
	public void run() {
		ServerApi.reportJPush(uid, version);
	}

}
