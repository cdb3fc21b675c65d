/*
 * Saves the edited match term on a background thread and then posts message 1004, which clears and
 * reloads the user list.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.MatcherTerm;
import com.pelneno.service.MatcherTermService;
import com.pelneno.service.UserApi;

class SaveMatcherTermRunnable implements Runnable {
	final PeopleseaActivity activity;
	private final MatcherTerm term;

	SaveMatcherTermRunnable(PeopleseaActivity activity, MatcherTerm term) {
		this.activity = activity;
		this.term = term;
	}

	@Override
	public void run() {
		boolean result = MatcherTermService.saveMatcherTerm(activity, term);
		// The stored term is fetched only when none is cached, so a later save leaves the cached
		// term as it is.
		if (result && PeopleseaActivity.matcherTerm == null) {
			PeopleseaActivity.matcherTerm = MatcherTermService
					.getMatcherTerm(activity,
							UserApi.getHandler(activity));
		}
		// Posted whether or not the save worked; the handler ignores obj and reloads in either
		// case.
		Message message = activity.handler.obtainMessage(1004);
		message.obj = result;
		message.sendToTarget();
	}
}
