/*
 * Sends the number from mobileEdit and the typed code from codeEdit to
 * verifyService.verifyMobileCode and posts the int result as message 3.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ValiMobileVerifyTask implements Runnable {

	final ValiMobileActivity activity;
	
	ValiMobileVerifyTask(ValiMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = activity.verifyService.verifyMobileCode(activity, UserApi.getHandler(activity), activity.mobileEdit.getText().toString(), activity.codeEdit.getText().toString());

        Message msg = activity.handler.obtainMessage(3);
        msg.obj = result;
        msg.sendToTarget();
	}
	
}
