/*
 * Loads the stored matching terms into the activity's term field on a worker thread. It sends
 * message 2 only when the terms are non-null, so TermsHandler calls showTerm only after a
 * successful load.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.MatcherTermService;
import com.pelneno.service.UserApi;

/**
 * 查询征友条件任务
 * 
 */
class TermsLoadTask implements Runnable {

	private final MyTermsActivity activity;

	TermsLoadTask(MyTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		activity.term = MatcherTermService.getMatcherTerm(
				activity.getBaseContext(),
				UserApi.getHandler(activity.getBaseContext()));
		msg.obj = activity.term;
		if (activity.term != null)
			activity.handler.sendMessage(msg);
	}

}
