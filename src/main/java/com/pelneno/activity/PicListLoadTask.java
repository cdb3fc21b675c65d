/*
 * Reloads the album after a successful upload, reaching the activity through the MyinfoHandler
 * that started it. It posts the list as message 1 to that activity's handler so the gallery is
 * rebuilt.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

import java.util.ArrayList;

class PicListLoadTask implements Runnable {
	private final MyinfoHandler handler;

	PicListLoadTask(MyinfoHandler handler) {
		this.handler = handler;
	}

	// 从服务器加载用户相册照片
	@Override
	public void run() {
		handler.activity.photos = (ArrayList<String>) UserApi.getMyAlbumPhotos(
		  handler.activity.getBaseContext(),
		  UserApi.getHandler(handler.activity.getApplicationContext()));
		Message msg = handler.activity.handler.obtainMessage(1);
		msg.obj = handler.activity.photos;
		msg.sendToTarget();
	}

}
