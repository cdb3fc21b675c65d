/*
 * Reloads page 1 of users and posts it as message 1, which makes the handler replace the list.
 */
package com.pelneno.activity;

import android.os.Message;

class LoadFirstPageRunnable implements Runnable {
	final PeopleseaActivity activity;

	LoadFirstPageRunnable(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = activity.handler.obtainMessage(1);
		// Resetting the shared static index makes the next next-page load fetch page 2.
		PeopleseaActivity.pageIndex = 1;
		message.obj = activity.loadUsers(PeopleseaActivity.pageIndex);
		message.sendToTarget();
	}
}
