package com.pelneno.service;

import android.content.Context;
import android.os.Message;

/**
 * 后台取未读消息数,交给主线程更新角标
 */
class UnreadCountTask implements Runnable {

	private final Context context;
	private final long mid;

	UnreadCountTask(Context context, long mid) {
		this.context = context;
		this.mid = mid;
	}

	/**
	 * One at a time, so that the count asked for last is the one shown last.
	 */
	@Override
	public void run() {
		synchronized (UnreadCountTask.class) {
			int count = MessageService.getUnreadCount(context, mid);
			Message msg = new UnreadCountHandler(context.getMainLooper()).obtainMessage(0, count, 0);
			msg.sendToTarget();
		}
	}
}
