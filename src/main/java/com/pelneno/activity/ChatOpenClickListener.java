/*
 * Opens a chat with the other party of the bottle message now shown, passing that user's id and
 * the sender's nickname. It then closes the dialog and the splash.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.view.View;

import com.pelneno.service.UserApi;

class ChatOpenClickListener implements View.OnClickListener {
	final PiaoLiuPingActivity activity;

	ChatOpenClickListener(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ChatActivity.class);
		// When the current user sent the message, the other party is the receiver; otherwise it is
		// the sender.
		intent.putExtra(
				"otheruserid",
				activity.message
						.getSendUserId() == UserApi.getHandler(activity.getBaseContext()) ? activity.message
						.getRecevUserId()
						: activity.message
								.getSendUserId());
		intent.putExtra("nickname",
				activity.message.getSendNickName());//获取昵称
		activity.startActivity(intent);
		activity.dialog.dismiss();
		activity.hideSplash();
	}
}
