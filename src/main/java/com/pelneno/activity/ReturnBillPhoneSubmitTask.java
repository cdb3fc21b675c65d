/*
 * Submits the phone number typed in phoneEdit, with the UserApi handler value, to BillService and
 * posts the int result as message 3, where ReturnBillPhoneHandler treats only 1 as success.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.BillService;

class ReturnBillPhoneSubmitTask implements Runnable {

	final ReturnBillPhoneActivity activity;
	
	ReturnBillPhoneSubmitTask(ReturnBillPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		int result = BillService.requestReceiveBill(activity, UserApi.getHandler(activity.getApplicationContext()), activity.phoneEdit.getText().toString());
		
		Message msg = activity.handler.obtainMessage(3);
        msg.obj = result;
        msg.sendToTarget();
	}
}
