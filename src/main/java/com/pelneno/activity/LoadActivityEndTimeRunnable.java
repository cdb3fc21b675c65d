/*
 * Fetches the activity end date off the UI thread and posts it as message 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.pay.BillService;

class LoadActivityEndTimeRunnable implements Runnable {

	final ReturnBillDescActivity activity;

	LoadActivityEndTimeRunnable(ReturnBillDescActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		String endDate = BillService.getEndDate(activity);
		// ReturnBillDescHandler shows today's date instead when this result is null or empty.
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = endDate;
		msg.sendToTarget();
	}
}
