/*
 * Gallery click handler that opens the image source dialog only for the last position.
 * MyinfoHandler puts the upload tile there when there are fewer than five photos.
 */
package com.pelneno.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class UploadItemClickListener implements OnItemClickListener {

	private final MyinfoHandler handler;

	UploadItemClickListener(MyinfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == handler.activity.photos.size() - 1)
			handler.activity.showImageSourceDialog(handler.activity, false);
	}

}
