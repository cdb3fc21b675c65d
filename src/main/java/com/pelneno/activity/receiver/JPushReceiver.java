package com.pelneno.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.activity.MainActivity;

/**
 * Push broadcasts. Opening a push notification brings MainActivity up with isfromrecall and the
 * push msgid, which MainActivity reports back to the server.
 */
public class JPushReceiver extends BroadcastReceiver {
	static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	/** The push alias set for this device, the logged-in uid as text. */
	public static String userId;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent main = new Intent(context, MainActivity.class);
			main.putExtra("isfromrecall", true);
			main.putExtra("msgid", intent.getStringExtra(EXTRA_MSG_ID));
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(main);
		}
	}
}
