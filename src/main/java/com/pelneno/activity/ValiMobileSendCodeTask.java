/*
 * Sends a verification code request for the number in mobileEdit, with the UserApi handler value,
 * through verifyService and posts the int result as message 2.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ValiMobileSendCodeTask implements Runnable {

	final ValiMobileActivity activity;
	
	ValiMobileSendCodeTask(ValiMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = activity.verifyService.sendMobileCode(activity, UserApi.getHandler(activity), activity.mobileEdit.getText().toString());
		
		Message msg = activity.handler.obtainMessage(2);
        msg.obj = result;
        msg.sendToTarget();
	}
	
}
