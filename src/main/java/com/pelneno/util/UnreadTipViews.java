package com.pelneno.util;

import android.app.Activity;
import android.view.View;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;

/**
 * The unread-messages banner (notic_banner_ll_main) a screen keeps: shown while the user has
 * unread messages.
 */
public class UnreadTipViews {

	/**
	 * Asks for the unread count off the UI thread, then shows or hides the activity's banner.
	 */
	public static void checkUnreadMessages(final Activity activity, final long uid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int count = MessageService.getUnreadCount(activity.getApplicationContext(), uid);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						View banner = activity.findViewById(R.id.notic_banner_ll_main);
						if (banner != null) {
							banner.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
						}
					}
				});
			}
		}).start();
	}
}
