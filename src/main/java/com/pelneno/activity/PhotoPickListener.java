package com.pelneno.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelneno.storage.StoragePaths;

import java.io.File;

class PhotoPickListener implements DialogInterface.OnClickListener {

	final FuqixiangActivity activity;

	int requestCode;

	PhotoPickListener(FuqixiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			requestCode = 0;
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(StoragePaths.tempDirectory,
							"image.jpg")));
			this.activity.startActivityForResult(getImageByCamera, requestCode);
			break;
		case 1:
			Intent getImage = new Intent("android.intent.action.GET_CONTENT");
			requestCode = 1;
			getImage.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			this.activity.startActivityForResult(getImage, requestCode);
			break;
		}
	}
}
