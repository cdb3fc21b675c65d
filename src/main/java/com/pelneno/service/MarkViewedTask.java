/*
 * Runnable that posts the viewer as "mid" and the viewed user as "uid" to a mark-viewed endpoint,
 * for use on a background thread.
 */
package com.pelneno.service;

import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 在后台线程记录查看了对方的资料
 */
class MarkViewedTask implements Runnable {

	private final long myId;
	private final long otherId;

	MarkViewedTask(long myId, long otherId) {
		this.myId = myId;
		this.otherId = otherId;
	}

	@Override
	public void run() {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(myId));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		// Any exception is dropped with no toast and no result, so the caller cannot tell whether
		// the view was recorded.
		try {
			HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/markviewed", midPair, uidPair);
		} catch (Exception e) {

		}
	}
}
