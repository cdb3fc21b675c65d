/*
 * Shows the outcome of the username change. Success shows a toast and closes the screen; failure
 * says the account is taken and clears the name field.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class RegUserNameHandler extends Handler {
	final RegUserNameActivity activity;

	RegUserNameHandler(RegUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.hide();
		if (msg.obj != null) {
			// obj is parsed from its text, so any value other than "true" in any letter case
			// counts as failure.
			boolean result = Boolean.parseBoolean(msg.obj.toString());
			if (result) {
				ToastUtil.showToast(activity, "修改成功");
				activity.finish();
			} else {
				ToastUtil.showToast(activity, "这个帐号已经被使用了，换一个手机号吧");
				activity.usernameEdit.setText("");
			}
		}
	}
}
