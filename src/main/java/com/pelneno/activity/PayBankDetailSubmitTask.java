/*
 * Holds the bank card form values from PayBankDetailActivity and submits them through
 * PayService.payByBankCard on a worker thread. The integer result is posted to the activity's
 * handler with the default message code 0. This works because PayBankDetailHandler ignores the
 * code and reads only the result, where 0 means success.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.PayService;

class PayBankDetailSubmitTask implements Runnable {

	private final String cardNo;
	private final String bankName;
	private final String accountName;
	private final String phone;
	private final int provinceId;
	private final int cityId;
	private final int bankId;
	private final PayBankDetailActivity activity;
	PayBankDetailSubmitTask(PayBankDetailActivity activity, String cardNo, String bankName,
			String accountName, String phone, int provinceId, int cityId, int bankId){
		this.activity = activity;
		this.cardNo = cardNo;
		this.bankName = bankName;
		this.accountName = accountName;
		this.phone = phone;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.bankId = bankId;
	}
	
	@Override
	public void run() {
		int result = PayService.payByBankCard(activity, UserApi.getHandler(activity.getBaseContext()),
				cardNo, bankName, accountName, phone, provinceId, cityId, bankId);
		Message msg = activity.handler.obtainMessage();
		msg.obj = result;
		msg.sendToTarget();
	}

}
