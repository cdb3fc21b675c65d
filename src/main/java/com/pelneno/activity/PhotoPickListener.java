/*
 * Starts the camera or the image picker from a two-item dialog, depending on the chosen position.
 * It records a request code equal to that position, 0 for the camera and 1 for the gallery, before
 * launching for a result.
 */
package com.pelneno.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelneno.storage.StoragePaths;

import java.io.File;

class PhotoPickListener implements DialogInterface.OnClickListener {

	final FuqixiangActivity activity;

	/**
	 * Holds the request code of the last launch; any position other than 0 or 1 leaves it
	 * unchanged and starts nothing.
	 */
	int requestCode;

	PhotoPickListener(FuqixiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent cameraIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			requestCode = 0;
			// The camera is told to write its picture to image.jpg under
			// StoragePaths.tempDirectory as a file URI, so every capture targets the same file.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(StoragePaths.tempDirectory,
							"image.jpg")));
			this.activity.startActivityForResult(cameraIntent, requestCode);
			break;
		case 1:
			Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
			requestCode = 1;
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			this.activity.startActivityForResult(pickIntent, requestCode);
			break;
		}
	}
}
