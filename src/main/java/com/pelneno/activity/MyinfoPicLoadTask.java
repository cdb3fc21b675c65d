/*
 * Loads the album photo list in the background, stores it on the activity and posts the same list
 * as message 1, where MyinfoHandler adds the upload tile and rebuilds the gallery.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

import java.util.ArrayList;

/**
* 查询相册照片
* 
*/
class MyinfoPicLoadTask implements Runnable {

 	private final MyinfoActivity activity;

 	MyinfoPicLoadTask(MyinfoActivity activity){
 		this.activity = activity;
 	}

 	@Override
 	public void run() {
 		// The result is cast to ArrayList, so the service has to return that type.
 		activity.photos = (ArrayList<String>) UserApi.getMyAlbumPhotos(activity.getBaseContext(), UserApi.getHandler(activity.getApplicationContext()));
 		Message msg = activity.handler.obtainMessage(1);
 		msg.obj = activity.photos;
 		msg.sendToTarget();
 	}
}
