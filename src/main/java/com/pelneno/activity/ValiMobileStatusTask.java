/*
 * Fetches the mobile verification state for the UserApi handler value from verifyService and posts
 * it as message 1.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ValiMobileStatusTask implements Runnable {

	final ValiMobileActivity activity;
	
	ValiMobileStatusTask(ValiMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		int result = activity.verifyService.getMobileState(activity, UserApi.getHandler(activity));
		Message msg = activity.handler.obtainMessage(1);
        msg.obj = result;
        msg.sendToTarget();
	}

}
