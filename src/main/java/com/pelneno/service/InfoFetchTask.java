/*
 * Fetches the latest application info from the server and passes it to the owning UpdateChecker's
 * handler as msg.obj, so the result is handled on that handler's thread.
 */
package com.pelneno.service;

import android.os.Message;

import com.pelneno.bean.ApplicationInfo;

/**
 * 
 * @ClassName: InfoFetchTask
 * @Description: 从服务器获取当前最新的版本信息
 * 
 */
class InfoFetchTask implements Runnable {
	final UpdateChecker owner;

	InfoFetchTask(UpdateChecker checker) {
		this.owner = checker;
	}

	@Override
	public void run() {
		ApplicationInfo info = ServerApi.fetchApplicationInfo(owner.context);
		Message message = owner.handler.obtainMessage();
		message.obj = info;
		message.sendToTarget(); // 发送消息给owner.handler，并调用它的handleMessage()方法
	}
}
