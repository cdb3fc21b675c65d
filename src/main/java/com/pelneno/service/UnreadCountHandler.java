/*
 * Main-thread end of the unread-count refresh: UnreadCountTask puts the count in arg1, and this
 * handler passes it to MainActivity.setNewMessageCount.
 */
package com.pelneno.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelneno.activity.MainActivity;

class UnreadCountHandler extends Handler {

	UnreadCountHandler(Looper looper) {
		// The caller picks the looper; UnreadCountTask passes the main one.
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		MainActivity.setNewMessageCount(msg.arg1);
	}
}
