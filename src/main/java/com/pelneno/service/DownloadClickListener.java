/*
 * Dialog listener that starts downloading the update described by the ApplicationInfo it was built
 * with.
 */
package com.pelneno.service;

import android.content.DialogInterface;

import com.pelneno.bean.ApplicationInfo;

/**
 * 
 * @ClassName: DownloadClickListener
 * @Description: 版本跟新提示框的监听器
 * 
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

	private final ApplicationInfo info;

	DownloadClickListener(UpdateHandler update,ApplicationInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Runs for whichever button was pressed, since which is not checked, and failures to
			// start are swallowed.
			DownloadService.startDownload(info.getUploadUrl(),
					108, info.getAppName());

		} catch (Exception e) {
		}
	}

}
