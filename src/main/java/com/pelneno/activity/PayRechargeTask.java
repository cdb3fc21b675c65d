/*
 * Submits a card top-up through PayService.payByCard on a worker thread, using the order id,
 * subject, channel and amount set at construction. The integer result goes to PayHandler as
 * message 2, where 0 means the submission was accepted.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.PayService;

/**
 * 提交卡充值
 *
 */
class PayRechargeTask implements Runnable {

	private final int amount;
	private final int channel;
	private final String subject;
	private final String orderId;
	private final PayActivity activity;

	PayRechargeTask(PayActivity activity, String orderId, String subject, int channel, int amount){
		this.activity = activity;
		this.orderId = orderId;
		this.subject = subject;
		this.channel = channel;
		this.amount = amount;
	}

	@Override
	public void run() {
		int result = PayService.payByCard(activity, UserApi.getHandler(activity.getBaseContext()), orderId, subject, channel, amount);
		Message msg = activity.handler.obtainMessage(2);
		msg.obj = result;
		msg.sendToTarget();
	}

}
