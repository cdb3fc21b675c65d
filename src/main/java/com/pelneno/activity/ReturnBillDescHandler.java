/*
 * Shows the billing screen's loaded values after hiding the spinner. Message 1 sets the end-date
 * line, and message 2 sets the minimum number of consecutive login days.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.DateUtil;

class ReturnBillDescHandler extends Handler {

	final ReturnBillDescActivity activity;
	
	ReturnBillDescHandler(ReturnBillDescActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.hide();// 隐藏圆圈
		switch (msg.what) {
		case 1:// enddatetext
		{
			// A null or empty end date falls back to today's date, so the line never shows a blank
			// date.
			if (msg.obj != null) {
				if (msg.obj.toString().length() > 0) {
					activity.stopTimeText.setText("活动截止时间是："
							+ msg.obj.toString());
				} else {
					activity.stopTimeText.setText("活动截止时间是："
							+ DateUtil.getToday());
				}
			} else {
				activity.stopTimeText.setText("活动截止时间是："
						+ DateUtil.getToday());
			}
		}
			break;
		case 2: {
			if (msg.obj != null) {
				// For example, an action of 5 makes the first rule line read 5 days.
				int action = (Integer) msg.obj;
				activity.lessDayText.setText("(1)每个月登录至少连续" + action + "天");
			}
		}
			break;
		}
	}
}
