/*
 * Submits the ID number from identityEdit and the name from nameEdit, with the UserApi handler
 * value, to verifyService and posts the int result as message 2.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ValiIdcardSubmitTask implements Runnable {

	final ValiIdcardActivity activity;
	
	ValiIdcardSubmitTask(ValiIdcardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = activity.verifyService.submitIdcard(activity, UserApi.getHandler(activity.getApplicationContext()), 
											activity.identityEdit.getText().toString(), activity.nameEdit.getText().toString());
		
		Message msg = activity.handler.obtainMessage(2);
        msg.obj = result;
        msg.sendToTarget();
	}
	
}
