/*
 * Applies the bottle screen's background results on the UI thread. Message 1 is a catch attempt,
 * and message 2 means the count has loaded.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class PiaoLiuPingHandler extends Handler {

	final PiaoLiuPingActivity activity;

	PiaoLiuPingHandler(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		{
			// A non-null bottle stops the splash so the bottle can be shown. A null result hides
			// the splash and tells the user nothing was caught. Both paths count the use.
			if (msg.obj != null) {
				activity.stopSplashShowBottle();// 停止显示
				activity.countUse();
				activity.hideAllBottleViews();
			} else {
				activity.hideSplash();
				activity.countUse();
				ToastUtil.showToast(activity, "很遗憾，什么都没有捞到");
			}
		}
			break;
		case 2: {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// The buttons get the activity as click listener only here, so they do nothing until
			// the count arrives.
			if (activity.dropButton != null)
				activity.dropButton.setOnClickListener(activity);
			if (activity.pickUpButton != null)
				activity.pickUpButton.setOnClickListener(activity);
		}
			break;
		}
	}
}
