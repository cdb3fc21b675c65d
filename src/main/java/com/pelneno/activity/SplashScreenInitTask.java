/*
 * Calls ServerApi to save the activation and then to report the activation count for the channel
 * named by the fromchannel resource, in that order.
 */
package com.pelneno.activity;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ServerApi;

class SplashScreenInitTask implements Runnable {

	final SplashScreenActivity activity;
	
	SplashScreenInitTask(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        ServerApi.saveActivation(activity.getBaseContext());
        ServerApi.reportActivationCount(activity.getBaseContext(), activity.getResources().getString(R.string.fromchannel));
	}

}
