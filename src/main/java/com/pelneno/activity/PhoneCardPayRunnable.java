/*
 * Submits a phone-card payment for the current user off the UI thread, using the two entered texts
 * and ids, and posts the integer result to the activity's handler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.service.pay.PayService;

class PhoneCardPayRunnable implements Runnable {
	final PhoneCardPayActivity activity;
	private final String firstText;
	private final String secondText;
	private final int firstId;
	private final int secondId;

	PhoneCardPayRunnable(PhoneCardPayActivity activity, String firstText,
			String secondText, int firstId, int secondId) {
		this.activity = activity;
		this.firstText = firstText;
		this.secondText = secondText;
		this.firstId = firstId;
		this.secondId = secondId;
	}

	@Override
	public void run() {
		int result = PayService.payByCard(activity,
				UserApi.getHandler(activity
						.getBaseContext()), firstText, secondText, firstId,
				secondId);
		// Uses message code 0. PhoneCardPayHandler reads only obj: a result of 0 closes the
		// screen, and any other value re-enables the submit button.
		Message msg = activity.handler.obtainMessage();
		msg.obj = result;
		msg.sendToTarget();
	}
}
