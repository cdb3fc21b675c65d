/*
 * Makes the same order request for PayActivity. The string from PayService.requestAlipaySdk goes
 * out as message 1, which PayHandler passes to AlipayService.pay, or reports as a failure when it
 * is null.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.PayService;

/**
 * 下单
 * 
 */
class PayOrderTask implements Runnable {

	private final PayActivity activity;
	PayOrderTask(PayActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
	  String res= PayService.requestAlipaySdk(activity, UserApi.getHandler(activity.getBaseContext()), activity.amount,
				activity.useType);
	  Message msg = activity.handler.obtainMessage(1);
	  msg.obj = res;
	  msg.sendToTarget();
	}

}
