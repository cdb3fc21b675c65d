/*
 * Handles the registration guide's two background results after hiding the loading dialog. Message
 * 1 carries the guide list: it starts the first guide, or opens MainActivity and finishes when
 * none came back. Message 2 carries the shown user: it fills the guide text with that user's data,
 * shows the answers and loads the user's 160 by 160 icon.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelneno.service.PictureUrls;

class RegGuidHandler extends Handler {
	final RegGuidActivity activity;

	RegGuidHandler(RegGuidActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		activity.loadingDialog.hide();
		switch (message.what) {
		case 1:// 加载第一条指导
		{
			if (message.obj != null) {
				// The size is stored before the first guide is loaded.
				if (activity.guides != null && activity.guides.size() > 0) {
					activity.guideCount = activity.guides.size();
					activity.loadNextGuide();
				} else {
					Intent intent = new Intent(activity,
							MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				Intent intent = new Intent(activity,
						MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
			break;
		case 2:// 加载下一条指导
		{
			if (message.obj != null) {
				if (activity.currentUser != null) {
					// With no current guide the flow ends at MainActivity, though the icon load
					// below still runs.
					if (activity.currentGuide != null) {
						String content = activity.fillPlaceholders(
								activity.currentGuide.getContent(),
								activity.currentUser);
						activity.contentText
								.setText(content);
						activity.showAnswers();
					} else {
						Intent intent = new Intent(activity,
								MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}
					// The icon URL is the site address followed by the resized image path.
					activity.imageLoader.displayImage(
							"http://www.appsite.example"
									+ PictureUrls.getImageResizeUrl(
											activity.currentUser.getIcon(), 160,
											160, false, true, false),
							activity.iconView, false);
				}
			}
		}
			break;
		}
	}

}
