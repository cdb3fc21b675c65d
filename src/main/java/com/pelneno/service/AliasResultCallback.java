/*
 * Receives the push library's answer to an alias request and stores the returned alias in the
 * receiver's static userId field, whatever the result code is.
 */
package com.pelneno.service;

import cn.jpush.android.api.TagAliasCallback;

import com.pelneno.activity.receiver.JPushReceiver;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {

	final UnKillService service;

	AliasResultCallback(UnKillService unKillService) {
		this.service = unKillService;

	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		JPushReceiver.userId = alias;
	}

}
