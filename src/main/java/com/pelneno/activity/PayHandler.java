/*
 * Turns payment task results into UI on PayActivity after hiding the loader. Message 1 carries an
 * order string from PayOrderTask, which is passed with the activity's amount to AlipayService.pay.
 * Message 2 carries the card top-up result from PayRechargeTask, where 0 closes the screen with a
 * waiting notice. Every other code is handled like message 2, and a null result in any branch
 * shows the failure toast.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.service.pay.alipay.AlipayService;
import com.pelneno.util.ToastUtil;

/**
 * 充值订单处理消息
 * 
 */
class PayHandler extends Handler {

	private final PayActivity activity;

	PayHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loader.hide();
		String result;
		switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					result = msg.obj.toString();
					AlipayService alipayService = new AlipayService(activity);
					alipayService.pay("支付宝SDK充值", "支付宝SDK充值", activity.amount, result);
				} else {
					ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
				}

				break;
			case 2:// 卡充值
				if (msg.obj != null) {
					if (Integer.parseInt(msg.obj.toString()) == 0) {
						activity.finish();
						ToastUtil.showToast(activity.getBaseContext(), "提交成功，请耐心等待");
					} else {
						ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
					}
				} else {
					ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
				}
				break;
			default:
				if (msg.obj != null) {
					if (Integer.parseInt(msg.obj.toString()) == 0) {
						activity.finish();
						ToastUtil.showToast(activity.getBaseContext(), "提交成功，请耐心等待");
					} else {
						ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
					}
				} else {
					ToastUtil.showToast(activity.getBaseContext(), "充值失败，请重新提交");
				}
				break;
		}
	}
}
