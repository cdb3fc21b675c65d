/*
 * Handles the photo source dialog. Item 0 starts the camera with its output file in the temp
 * directory, and item 1 opens an image picker. Both start the activity for a result whose request
 * code tells the caller which path ran: with useTempFile the code is 2 for both items, otherwise
 * it is 0 for the camera and 1 for the picker.
 */
package com.pelneno.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelneno.storage.StoragePaths;
import com.pelneno.util.ImageUtils;

import java.io.File;

/**
 * 个人信息弹出图片操作窗口的选项
 * 
 */
class MyinfoPhotoSourceDialogListener implements OnClickListener {
	/**
	 * The request code of the most recent launch, kept on the listener.
	 */
	int requestCode;
	private final boolean useTempFile;
	final MyinfoActivity activity;

	MyinfoPhotoSourceDialogListener(MyinfoActivity activity,
			boolean useTempFile) {
		this.activity = activity;
		this.useTempFile = useTempFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String fileName;
			if (useTempFile) {
				requestCode = 2;
				// The previously stored temp name is passed to ImageUtils.deleteFilesNamed. It is
				// then replaced by a new name built from the current time in milliseconds and
				// committed synchronously, so the new name is saved before the camera starts.
				SharedPreferences pref = activity.getSharedPreferences(
						"temp", Context.MODE_PRIVATE);
				ImageUtils.deleteFilesNamed(StoragePaths.tempDirectory,
						pref.getString("tempName", ""));
				fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
				Editor editor = pref.edit();
				editor.putString("tempName", fileName);
				editor.commit();
			} else {
				requestCode = 0;
				// Without a temp file, every capture goes to the fixed name image.jpg.
				fileName = "image.jpg";
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(StoragePaths.tempDirectory, fileName)));
			activity.startActivityForResult(intent, requestCode);
			break;
		case 1:
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			if (useTempFile) {
				requestCode = 2;
			} else {
				requestCode = 1;
			}
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(pickIntent, requestCode);
			break;
		default:
			break;
		}
	}
}
