/*
 * Reads the reply mode for the UserApi handler value from hongniangService and posts it as message
 * 2, which selects allRadio for 0 and partRadio for any other value.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ZhushouReplyModeReadTask implements Runnable {

	final ZhushouSettingActivity activity;
	
	ZhushouReplyModeReadTask(ZhushouSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = activity.hongniangService.getReplyMode(activity, UserApi.getHandler(activity.getApplicationContext()));
		
		Message msg = activity.handler.obtainMessage(2);
        msg.obj = result;
        msg.sendToTarget();
	}

}
