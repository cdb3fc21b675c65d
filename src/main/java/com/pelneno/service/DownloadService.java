/*
 * Runs app downloads on a shared pool of five threads and shows an ongoing notification for each
 * download id. onCreate must run before startDownload, because it fills the static
 * notificationManager and context that startDownload uses. Without them the exception is swallowed
 * and nothing starts. progressMap marks the ids in flight: startDownload puts 0 there before
 * queuing a DownloadTask, and a second call with the same id returns at once.
 */
package com.pelneno.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.pelneno.activity.MainActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
	static NotificationManager notificationManager;
	static Notification notification;
	static DownloadHandler handler;
	static boolean started = false;
	/**
	 * At most five downloads run at once; further tasks wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Keyed by download id. The same id also serves as the notification id and the PendingIntent
	 * request code, so each download gets its own notification.
	 */
	public static Map<Integer, Integer> progressMap = new HashMap<Integer, Integer>();

	public static Context context;

	public static void startDownload(String url, int id, String name) {
		try {
			// a download with this id is already running
			if (progressMap.containsKey(id)) {
				return;
			}
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = name + "开始下载";
			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// NO_CLEAR and ONGOING_EVENT keep the user from swiping the progress notification away
			// while the download runs.
			notification.flags = Notification.FLAG_NO_CLEAR
					| Notification.FLAG_ONGOING_EVENT;
			PendingIntent contentIntent = PendingIntent.getActivity(context, id,
					new Intent(context,MainActivity.class), 0);
			// The progress text starts at 0%, matching the entry put into progressMap on the next
			// line.
			notification.setLatestEventInfo(context, name, "0%", contentIntent);
			progressMap.put(id, 0);
			notificationManager.notify(id, notification);
			executeDownload(url, id, name);
		} catch (Exception e) {
		}
	}

	private static void executeDownload(String url, int id, String name) {
		executor.execute(new DownloadTask(url, name, id));
	}

	/**
	 * Hands the file to the system package installer. NEW_TASK is set so that a context that is
	 * not an activity may start it.
	 */
	final void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The handler binds to the looper of the thread running onCreate, which for a service is
		// the main thread.
		handler = new DownloadHandler(this, Looper.myLooper(), this);
		context = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

}
