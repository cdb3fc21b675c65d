/*
 * Works out the starting province for the user list and posts it as message 1003. A saved match
 * term's inhabit id comes first, then the current user's home province, and otherwise 1.
 */
package com.pelneno.activity;

import android.content.Context;
import android.os.Message;

import com.pelneno.service.MatcherTermService;
import com.pelneno.service.UserApi;
import com.pelneno.storage.SessionState;

class LoadInhabitRunnable implements Runnable {
	final PeopleseaActivity activity;

	LoadInhabitRunnable(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Context context = activity;
		// Default kept when there is neither a saved term nor a current user.
		activity.provinceId = 1;
		PeopleseaActivity.matcherTerm = MatcherTermService.getMatcherTerm(
				context, UserApi.getHandler(context));
		if (PeopleseaActivity.matcherTerm == null) {// 没有设置过
			// Also stores the fetched user in the static session state.
			SessionState.currentUser = UserApi.getCurrentUser(context);
			if (SessionState.currentUser != null)
				activity.provinceId = SessionState.currentUser
						.getInhabitProvinceId();
		} else {
			activity.provinceId = PeopleseaActivity.matcherTerm.getInhabitId();
		}
		// The handler uses this as a 1-based index into the province names, so it must be at least
		// 1.
		Message message = activity.handler.obtainMessage(1003);
		message.obj = activity.provinceId;
		message.sendToTarget();
	}
}
