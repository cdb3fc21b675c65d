/*
 * Fetches the promotion end date from BillService off the UI thread and posts it, possibly null,
 * as message 1 for the title text.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.pay.BillService;

/**
 * 查询截止日期
 * 
 */
class NoFeeMessageLoadTask implements Runnable {

	private final NoFeeMessageActivity activity;
	
	NoFeeMessageLoadTask(NoFeeMessageActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		String endDate = BillService.getEndDate(activity);
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = endDate;
		msg.sendToTarget();
	}
	
}
