/*
 * Takes the status posted by HongniangCheckTask (code 1) and HongniangOpenTask (code 2) and
 * updates the activity's views; in both cases a status of 1 hides the register button and clears
 * the description.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.util.ToastUtil;

/**
 * 红娘服务处理器
 * 
 * 
 */
class HongniangSettingHandler extends Handler {

	final HongniangSettingActivity activity;

	HongniangSettingHandler(HongniangSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress is dismissed for every message, including codes other than 1 and 2, which
		// change nothing else.
		this.activity.loadingDialog.dismissProgress();
		switch (msg.what) {
		case 1:
			if (msg.obj != null && ((Integer) (msg.obj)) == 1) {
				this.activity.registerButton.setVisibility(View.GONE);
				this.activity.descText.setText("");
			}

			break;
		case 2:
			if (((Integer) (msg.obj)) == 1) {
				this.activity.registerButton.setVisibility(View.GONE);
				this.activity.descText.setText("");
				ToastUtil.showToast(this.activity, "服务开通成功");
			} else {
				ToastUtil.showToast(this.activity, "开通失败，请稍后再试。");
			}
			break;
		}
	}
}
