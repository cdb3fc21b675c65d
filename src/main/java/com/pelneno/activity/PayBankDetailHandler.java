/*
 * Receives the bank card submission result and hides the loader first. A result of 0 closes this
 * screen and opens PayBankSuccessActivity, any other number shows a retry toast, and a null result
 * does nothing; the message code is ignored.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

/**
 * 添加银行卡账号处理消息
 * 
 */
class PayBankDetailHandler extends Handler {

	private final PayBankDetailActivity activity;

	PayBankDetailHandler(PayBankDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loader.hide();
		if (msg.obj != null) {
			if (Integer.parseInt(msg.obj.toString()) == 0) {
				activity.finish();
				Intent intent = new Intent(activity, PayBankSuccessActivity.class);
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(activity, "提交订单失败，请重新提交");
			}
		}
	}

}
