/*
 * Uploads the JPEG named fileName plus ".jpg" from the external storage root through FileUploadApi
 * off the UI thread. It then posts the integer result as message 2 for MyinfoHandler, which treats
 * any value above zero as success.
 */
package com.pelneno.activity;

import android.os.Environment;
import android.os.Message;

import com.pelneno.service.FileUploadApi;
import com.pelneno.service.UserApi;

import java.io.File;

/**
 * 上传照片
 * 
 */
class TempPhotoUploadTask implements Runnable {

	private final MyinfoActivity activity;

	private final String fileName;

	TempPhotoUploadTask(MyinfoActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		int result = FileUploadApi.uploadFile(activity.getApplicationContext(),
				UserApi.getHandler(activity.getApplicationContext()), new File(
						Environment.getExternalStorageDirectory() + "/"
								+ fileName + ".jpg"));
		Message msg = activity.handler.obtainMessage(2);
		msg.obj = result;
		msg.sendToTarget();
	}

}
