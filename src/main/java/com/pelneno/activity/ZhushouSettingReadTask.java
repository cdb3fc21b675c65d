/*
 * Reads the helper on/off state for the UserApi handler value from hongniangService and posts it
 * as message 1, whose handler checks the box only for 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ZhushouSettingReadTask implements Runnable {

	final ZhushouSettingActivity activity;
	
	ZhushouSettingReadTask(ZhushouSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		//read
		int status = activity.hongniangService.getHongniangState(activity, UserApi.getHandler(activity.getApplicationContext()));
		
		Message msg = activity.handler.obtainMessage(1);
        msg.obj = status;
        msg.sendToTarget();
		
	}

}
