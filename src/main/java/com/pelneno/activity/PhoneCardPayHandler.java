package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class PhoneCardPayHandler extends Handler {
	final PhoneCardPayActivity activity;

	PhoneCardPayHandler(PhoneCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			// obj is parsed from its text; only 0 counts as success and closes the screen, other
			// values only turn the submit button on again.
			int result = Integer.parseInt(msg.obj.toString());
			if (result == 0) {
				activity.finish();
				ToastUtil.showToast(activity
						.getBaseContext(), "提交成功，请耐心等待");
			} else {
				activity.submitButton.setEnabled(true);
			}
		}
	}
}
