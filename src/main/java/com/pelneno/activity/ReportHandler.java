/*
 * Shows a toast and finishes the report screen when the posted result is true. A false or null
 * result leaves the screen open with no message.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class ReportHandler extends Handler {
	final ReportActivity activity;

	ReportHandler(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			boolean result = Boolean.valueOf(msg.obj.toString());
			if (result) {
				ToastUtil.showToast(
						activity.getBaseContext(), "举报成功");
				activity.finish();
			}
		}
	}

}
