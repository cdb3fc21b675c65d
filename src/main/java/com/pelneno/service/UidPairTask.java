/*
 * Runnable that reports a pair of user ids, sent as "mid" and "otherid", to a server endpoint, for
 * use off the main thread.
 */
package com.pelneno.service;

import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 在后台线程上报两个用户的配对
 */
class UidPairTask implements Runnable {

	private final long myId;
	private final long otherId;

	UidPairTask(long myId, long otherId) {
		this.myId = myId;
		this.otherId = otherId;
	}

	@Override
	public void run() {
		NameValuePair midPair = new BasicNameValuePair("mid",
				String.valueOf(myId));
		NameValuePair otheridPair = new BasicNameValuePair("otherid",
				String.valueOf(otherId));
		try {
			// Any exception is dropped with no toast and no retry, so callers cannot tell whether
			// the report went through.
			HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/reportpair", midPair, otheridPair);
		} catch (Exception e) {

		}
	}

}
