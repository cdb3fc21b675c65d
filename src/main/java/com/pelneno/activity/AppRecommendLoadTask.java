/*
 * Fetches the recommended app list from ServerApi and sends it, possibly null, to the activity's
 * handler as msg.obj with the default what code of 0.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.AppDown;
import com.pelneno.service.ServerApi;

import java.util.List;

class AppRecommendLoadTask implements Runnable {

	final AppRecommendActivity activity;
	
	AppRecommendLoadTask(AppRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<AppDown> apps = ServerApi.fetchAppList(activity);
		Message msg = activity.handler.obtainMessage();
        msg.obj = apps;
        msg.sendToTarget();
	}

}
