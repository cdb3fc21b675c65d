/*
 * Asks BillService for the bill state of the channel named by the fromchannel string resource and
 * posts the int as message 1, which ReturnBillPhoneHandler uses to decide whether to continue.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.pay.BillService;

class ReturnBillPhoneChannelTask implements Runnable {

	final ReturnBillPhoneActivity activity;
	
	ReturnBillPhoneChannelTask(ReturnBillPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		int result = BillService.getChannelBillState(activity, activity.getResources().getString(R.string.fromchannel));
		
		Message msg = activity.handler.obtainMessage(1);
        msg.obj = result;
        msg.sendToTarget();
		
	}

}
