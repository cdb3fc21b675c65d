/*
 * Reads the user's receive state from BillService as a "status_desc" string, parses it into a
 * ReturnBillPhoneBean and posts the bean, or null, as message 2.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.ReturnBillPhoneBean;
import com.pelneno.service.UserApi;
import com.pelneno.service.pay.BillService;
import com.pelneno.util.NumberParser;

class ReturnBillPhoneStatusTask implements Runnable {

	final ReturnBillPhoneActivity activity;
	
	ReturnBillPhoneStatusTask(ReturnBillPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		String result = BillService.getReceiveState(activity, UserApi.getHandler(activity));
		
		ReturnBillPhoneBean bean = null;
		if(result != null) {
			// A bean is built only from exactly two parts: "2_reason" gives status 2 and desc
			// "reason". No underscore, an underscore inside the desc, or "1_" (the split drops the
			// empty tail) leaves bean null, and a non-numeric status becomes -1.
			String[] strs = result.split("_");
			if(strs.length == 2) {
				bean = new ReturnBillPhoneBean();
				int status = NumberParser.parseInt(strs[0], -1);
				String desc = strs[1];
				bean.setDesc(desc);
				bean.setStatus(status);
			}
		}
		
		Message msg = activity.handler.obtainMessage(2);
        msg.obj = bean;
        msg.sendToTarget();
	}

	
}
