/*
 * Runnable that sends the JPush report with the saved login id and the installed version name, on
 * whatever thread runs it.
 */
package com.pelneno.service;

class UnKillReportTask implements Runnable {

	final UnKillService service;

	UnKillReportTask(UnKillService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ServerApi.reportJPush(UserApi.getHandler(service
				.getApplicationContext()), ServerApi
				.getVersionName(service.getApplicationContext()));
	}

}
