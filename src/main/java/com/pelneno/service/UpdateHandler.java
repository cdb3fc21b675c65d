/*
 * Receives the fetched ApplicationInfo as msg.obj and, on the handler's thread, shows a dialog
 * offering the update when the server's version code is newer. A null obj is ignored. The dialog
 * is built with the checker's context, so that context must be able to show a dialog.
 */
package com.pelneno.service;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.ApplicationInfo;

class UpdateHandler extends Handler {

	final UpdateChecker checker;

	UpdateHandler(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			// A failed lookup returns -1, which fails the versionCode > 0 test, so no dialog
			// appears.
			int versionCode = ServerApi.getVersionCode(checker.context);
			ApplicationInfo info = (ApplicationInfo) msg.obj;
			// offer the update only when the server has a newer version code
			if (versionCode > 0 && info.getNewVersionCode() > versionCode) {
				DownloadClickListener listener = new DownloadClickListener(this,
						info);
				new AlertDialog.Builder(checker.context)
						.setTitle("检测到新版本")
						.setMessage("有新版本啦，需要更新吗？")
						.setPositiveButton("现在更新", listener)
						.setNegativeButton("继续使用",null)
						.show();
			}
		}
	}
}
