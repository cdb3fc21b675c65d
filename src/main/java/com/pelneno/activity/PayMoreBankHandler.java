/*
 * Handles the order result posted by PayMoreBankTask after hiding the progress indicator. Message
 * 1 with an order string starts AlipayService.pay for the activity's amount, a null order shows a
 * failure toast, and any other code is ignored.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.service.pay.alipay.AlipayService;
import com.pelneno.util.ToastUtil;

/**
 * 其他充值方式处理消息
 * 
 */
class PayMoreBankHandler extends Handler {

	private final PayMoreBankActivity activity;

	PayMoreBankHandler(PayMoreBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressHelper.hide();
		String result;
		switch (msg.what) {
		case 1:// 支付宝

			if (msg.obj != null) {
				result = msg.obj.toString();
				AlipayService alipayService = new AlipayService(activity);
				alipayService.pay("支付宝SDK充值", "支付宝SDK充值", activity.amount, result);
			} else {
				ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
			}

			break;
		default:
			break;
		}
	}
}
