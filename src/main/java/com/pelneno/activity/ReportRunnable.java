/*
 * Sends the report text against the reported user id, as the current user, off the UI thread. It
 * then posts the boolean result to ReportHandler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ReportRunnable implements Runnable {

	final ReportActivity activity;
	ReportRunnable(ReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		boolean result = UserApi
				.reportUserContent(activity.getBaseContext(),
						UserApi.getHandler(activity
								.getBaseContext()),
								activity.reportedUid,
								activity.reportEdit.getText()
										.toString());
		// Uses the default message code, since the handler reads only obj.
		Message msg = activity.handler.obtainMessage();
		msg.obj = result;
		msg.sendToTarget();
	}
}
