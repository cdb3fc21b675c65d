/*
 * Opens NoFeeMessageActivity for any click without finishing the current screen; the clicked view
 * is not read.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.view.View;

class UserInfoForMsgClickListener implements View.OnClickListener {

	final UserInfoForMsgActivity activity;
	
	UserInfoForMsgClickListener(UserInfoForMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, NoFeeMessageActivity.class);
		activity.startActivity(intent);
	}
}
