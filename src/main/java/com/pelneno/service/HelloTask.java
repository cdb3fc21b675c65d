/*
 * Runnable that makes the hello request off the main thread and posts its integer result as
 * msg.what to the HelloHandler.
 */
package com.pelneno.service;

import android.os.Message;

/**
 * 后台打招呼,把结果交给HelloHandler
 */
class HelloTask implements Runnable {

	private final HelloHandler handler;
	private final long mid;
	private final long otherId;
	private final int type;

	HelloTask(HelloHandler handler, long mid, long otherId, int type) {
		this.handler = handler;
		this.mid = mid;
		this.otherId = otherId;
		this.type = type;
	}

	@Override
	public void run() {
		// Blocking network call, so run() must not run on the UI thread.
		int result = MessageService.sayHelloIfAllowed(handler.context, mid, otherId, type);
		Message msg = handler.obtainMessage(result);
		msg.sendToTarget();
	}
}
