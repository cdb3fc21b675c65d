/*
 * Requests an order from PayService.requestAlipaySdk off the UI thread, using the activity's
 * amount and useType. It posts the returned string, possibly null, as message 1 to
 * PayMoreBankHandler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.PayService;

/**
 * 支付宝下单，获取订单号
 * 
 */
class PayMoreBankTask implements Runnable {

	private final PayMoreBankActivity activity;
	PayMoreBankTask(PayMoreBankActivity activity){
		this.activity = activity;
	}


	@Override
	public void run() {
		String result = PayService.requestAlipaySdk(activity, UserApi.getHandler(activity.getBaseContext()),
				activity.amount, activity.useType);
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = result;
		msg.sendToTarget();
	}
}
