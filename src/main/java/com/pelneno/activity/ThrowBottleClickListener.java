package com.pelneno.activity;

import android.view.View;

import com.pelneno.util.ToastUtil;

class ThrowBottleClickListener implements View.OnClickListener {
	final PiaoLiuPingActivity activity;

	ThrowBottleClickListener(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Blank or whitespace-only text shows a toast and keeps the dialog open; otherwise the
		// activity's onClick closes the dialog, plays the animation, sends the bottle and counts it.
		if (activity.contentEdit.getText() == null
				|| activity.contentEdit.getText().toString() == null
				|| activity.contentEdit.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(activity.getBaseContext(), "请输入漂流瓶的内容");
		} else {
			activity.onClick(v);
		}
	}
}
