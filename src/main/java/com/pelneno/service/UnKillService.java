/*
 * Keeps a background service running. onCreate schedules a repeating alarm that starts this same
 * service roughly every half hour, and onDestroy starts it again. Each start registers the push
 * alias from the saved login id and, when a user is logged in, sends a report to the server on a
 * new thread.
 */
package com.pelneno.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

public class UnKillService extends Service {

	AlarmManager alarmManager = null;
	PendingIntent pendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Intent intent = new Intent(getApplicationContext(),
				UnKillService.class);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with no flags reuses the same PendingIntent on every onCreate, so
		// rescheduling replaces the earlier alarm rather than adding another.
		pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		// 半小时更新一次
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
				AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// start the service again when it is destroyed
		Intent restartIntent = new Intent(UnKillService.this,
				UnKillService.class);
		restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(restartIntent);
	}

	private final TagAliasCallback aliasCallback = new AliasResultCallback(
			this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JPushInterface.init(this);
		// With no saved login, getHandler returns 0 and the alias becomes "0".
		final String alias = String.valueOf(UserApi
				.getHandler(getBaseContext()));
		JPushInterface.setAlias(this.getBaseContext(), alias, aliasCallback);
		if (UserApi.getHandler(getApplicationContext()) > 0) {
			new Thread(new UnKillReportTask(this)).start();
		}
		// START_STICKY asks the system to recreate the service after it kills the process.
		return START_STICKY;
	}
}
