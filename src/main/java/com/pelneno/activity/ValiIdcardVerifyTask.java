/*
 * Fetches the ID card verification state for the UserApi handler value from verifyService and
 * posts it as message 1, which decides whether the form stays visible.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ValiIdcardVerifyTask implements Runnable {

	final ValiIdcardActivity activity;
	
	ValiIdcardVerifyTask(ValiIdcardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = activity.verifyService.getIdcardState(activity, UserApi.getHandler(activity.getApplicationContext()));
		
		Message msg = activity.handler.obtainMessage(1);
        msg.obj = result;
        msg.sendToTarget();
	}
	
}
