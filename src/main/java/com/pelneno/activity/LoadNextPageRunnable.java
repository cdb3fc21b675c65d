/*
 * Loads the next page of users and posts it as message 2; the handler appends it to the list.
 */
package com.pelneno.activity;

import android.os.Message;

class LoadNextPageRunnable implements Runnable {
	final PeopleseaActivity activity;

	LoadNextPageRunnable(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = activity.handler.obtainMessage(2);
		// The shared index is incremented first, so after a first-page load at 1 this fetches page
		// 2.
		PeopleseaActivity.pageIndex++;
		message.obj = activity.loadUsers(PeopleseaActivity.pageIndex);
		message.sendToTarget();
	}
}
