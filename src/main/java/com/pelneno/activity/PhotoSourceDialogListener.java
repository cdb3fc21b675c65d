/*
 * Handles the photo source dialog for MyPicActivity. Item 0 launches the camera writing to
 * image.jpg in the temp directory with request code 0, item 1 opens an image picker with request
 * code 1, and any other item does nothing.
 */
package com.pelneno.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelneno.storage.StoragePaths;

import java.io.File;

/**
 * 图片来源选择窗口的响应函数
 * 
 */
class PhotoSourceDialogListener implements OnClickListener {
	/**
	 * Holds the request code of the most recent launch; the activity's result callback receives
	 * the same number back.
	 */
	int requestCode;
	final MyPicActivity activity;

	PhotoSourceDialogListener(MyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			requestCode = 0;
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(StoragePaths.tempDirectory,
							"image.jpg")));
			activity.startActivityForResult(intent, requestCode);
			break;
		case 1:
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			requestCode = 1;
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(pickIntent, requestCode);
			break;
		default:
			break;
		}
	}

}
