/*
 * When OneSightLoadTask posts message 1 with a user, this loads that user's icon resized to 320 by
 * 320 into the icon view and then calls recordUse. A null user leaves the screen untouched and
 * skips recordUse.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.User;
import com.pelneno.service.PictureUrls;

/**
 * 显示匹配的人
 * 
 */
class OneSightHandler extends Handler {

	private final OneSightActivity activity;

	OneSightHandler(OneSightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				User user = (User) msg.obj;
				activity.imageLoader.displayImage("http://www.dating-service.example"
						+ PictureUrls.getImageResizeUrl(user.getIcon(),
								320, 320, false, true, false), activity.iconView, false);
				activity.recordUse();
			}
			break;
		}
	}
}
