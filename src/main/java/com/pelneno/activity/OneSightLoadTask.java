/*
 * Prepares one match off the UI thread. It reads ComponentService.getCount with key 3 into quota,
 * asks the server for the next user id, and loads that user. It then posts the user as message 1
 * to OneSightHandler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.ComponentService;
import com.pelneno.service.UserApi;

/**
* 查询后台保存的推荐的异性ID
*/
class OneSightLoadTask implements Runnable {
 	private final OneSightActivity activity;
 	
 	OneSightLoadTask(OneSightActivity activity){
 		this.activity = activity;
 	}

 	@Override
 	public void run() {
 		// The fields quota, uid and user are written on this worker thread and read by the
 		// activity afterwards.
 		activity.quota = ComponentService.getCount(activity,UserApi.getHandler(activity.getBaseContext()), 3);
 		activity.uid = UserApi.getNextUid(activity.getBaseContext(), UserApi.getHandler(activity.getApplicationContext()));
 		activity.user = UserApi.getUser(activity.getBaseContext(), activity.uid);
 		Message msg = activity.handler.obtainMessage(1);
 		msg.obj = activity.user;
 		msg.sendToTarget();
 	}
}
