/*
 * Uploads fileName plus ".jpg" from the external storage root on a worker thread and sends the
 * integer result to the activity's handler as message 2. MyinfoHandler then shows success and
 * reloads the album when the value is above zero.
 */
package com.pelneno.activity;

import android.os.Environment;
import android.os.Message;

import com.pelneno.service.FileUploadApi;
import com.pelneno.service.UserApi;

import java.io.File;

class PhotoUploadTask implements Runnable {

	private final MyinfoActivity activity;

	private final String fileName;

	PhotoUploadTask(MyinfoActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		int result = FileUploadApi.uploadFile(activity.getApplicationContext(),
				UserApi.getHandler(activity.getApplicationContext()),
				new File(Environment.getExternalStorageDirectory() + "/"
						+ fileName + ".jpg"));
		Message msg = activity.handler.obtainMessage(2);
		msg.obj = result;
		msg.sendToTarget();
	}
}
