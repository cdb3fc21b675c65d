/*
 * Applies download status messages to the notification state that DownloadService keeps in static
 * fields, running on the thread of the given Looper. msg.arg1 is the download id: it keys
 * progressMap and serves as the notification id and the PendingIntent request code. msg.what picks
 * the step: 0 and 4 show the text in msg.obj, 3 shows progress, and 2 finishes the download and
 * installs it.
 */
package com.pelneno.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelneno.activity.MainActivity;
import com.pelneno.util.ToastUtil;

import java.io.File;

class DownloadHandler extends Handler {

	final DownloadService service;
	private Context context;

	public DownloadHandler(DownloadService service,Looper looper,Context context) {
		super(looper);
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null)
			return;
		switch (msg.what) {
		case 0:
			ToastUtil.showToast(context, msg.obj.toString());
			DownloadService.progressMap.remove(msg.arg1);
			break;
		// Needs a "name" string in the data bundle and a File in msg.obj; the notification is
		// posted and then cancelled at once, before the install starts.
		case 2:
			PendingIntent doneIntent = PendingIntent.getActivity(service,
					msg.arg1, new Intent(service, MainActivity.class), 0);

			DownloadService.notification.setLatestEventInfo(service, msg.getData()
					.getString("name") + "下载完成",  "100%", doneIntent);
			DownloadService.notificationManager.notify(msg.arg1, DownloadService.notification);
			DownloadService.progressMap.remove(msg.arg1);
			DownloadService.notificationManager.cancel(msg.arg1);
			service.installApk((File) msg.obj, context);
			break;
		case 3:// 通知栏中更新下载信息
			PendingIntent progressIntent = PendingIntent.getActivity(service,
					msg.arg1, new Intent(service, MainActivity.class), 0);

			// The percentage is read from progressMap, so the sender must store the value for
			// msg.arg1 before posting.
			DownloadService.notification.setLatestEventInfo(service, msg.getData()
					.getString("name") + "正在下载", DownloadService.progressMap.get(msg.arg1)
					+ "%", progressIntent);
			DownloadService.notificationManager.notify(msg.arg1, DownloadService.notification);
			break;
		case 4:// 下载错误，提示取消通知
			ToastUtil.showToast(context, msg.obj.toString());
			DownloadService.progressMap.remove(msg.arg1);
			DownloadService.notificationManager.cancel(msg.arg1);
			break;

		}
	}
}
