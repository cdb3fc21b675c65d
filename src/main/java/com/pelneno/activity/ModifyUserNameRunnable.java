package com.pelneno.activity;

import android.os.Message;

import com.pelneno.model.UserInfo;
import com.pelneno.service.UserApi;

class ModifyUserNameRunnable implements Runnable {
	final RegUserNameActivity activity;

	ModifyUserNameRunnable(RegUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Fetched once so the server call and the local record use the same uid.
		long uid = UserApi.getHandler(activity
				.getBaseContext());
		boolean result = UserApi.editUsername(activity
				.getBaseContext(), uid, activity.usernameEdit.getText()
				.toString(), activity.passwordEdit.getText().toString());
		if (result) {// 修改成功后更新本地记录
			UserInfo userInfo = new UserInfo();
			userInfo.name = activity.usernameEdit.getText()
					.toString();
			userInfo.password = activity.passwordEdit.getText()
					.toString();
			userInfo.uid = uid;
			activity.databaseHelper.save(userInfo);
		}
		// Posted after the local save, so the handler finishes the screen only once the record
		// holds the new name and password.
		Message msg = activity.handler.obtainMessage();
		msg.obj = result;
		msg.sendToTarget();
	}

}
