/*
 * Applies the app list fetched by AppRecommendLoadTask: closes the loading dialog if it is
 * showing, appends any received entries to the activity's apps list and refreshes its adapter.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.AppDown;

import java.util.List;

class AppRecommendHandler extends Handler {

	final AppRecommendActivity activity;
	
	AppRecommendHandler(AppRecommendActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		// A null list leaves the screen as it is; entries are appended, so each load adds to those
		// already shown.
		if(msg.obj != null) {
			List<AppDown> list = (List<AppDown>) msg.obj;
			activity.apps.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
