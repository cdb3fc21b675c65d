/*
 * Calls saveTerm on a worker thread and posts its boolean as message 1, but only when the activity
 * already holds loaded terms.
 */
package com.pelneno.activity;

import android.os.Message;

/**
 * 保存征友条件结果
 * 
 */
class TermsSaveTask implements Runnable {

	private final MyTermsActivity activity;

	TermsSaveTask(MyTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage(1);
		boolean result = activity.saveTerm();
		msg.obj = result;
		if (activity.term != null)
			msg.sendToTarget();
	}
}
