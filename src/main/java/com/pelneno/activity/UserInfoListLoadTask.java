/*
 * Loads the album photo paths for userId into the activity's albumPaths field and posts message 2,
 * whose handler builds the gallery from that field.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

import java.util.ArrayList;

class UserInfoListLoadTask implements Runnable {

	final UserInfoActivity activity;
	private final long userId;
	
	UserInfoListLoadTask(UserInfoActivity activity, long userId) {
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void run() {
		// The cast needs getAlbumPhotos to return an ArrayList or null; any other List type throws
		// ClassCastException.
		activity.albumPaths = (ArrayList)UserApi.getAlbumPhotos(activity.getBaseContext(), userId);
		
		Message msg = activity.handler.obtainMessage(2);
		msg.obj = activity.albumPaths;
		msg.sendToTarget();
	}

}
