package com.pelneno;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelneno.service.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.security.Permission;
import java.util.concurrent.Callable;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests: the backend replacement, mounted storage, and waiting for the app's threads. */
public class Host {

	public static void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Backend.start();
	}

	/**
	 * The screen of the main window's current tab. Robolectric's TabHost keeps the tabs' intents
	 * but starts no content, so this starts the tab's activity from its intent as the TabHost
	 * would, with the main window as its parent.
	 */
	@SuppressWarnings("unchecked")
	public static Activity tab(TabActivity main) throws Exception {
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getCurrentTabSpec())).getContentAsIntent();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		shadowOf(screen.get()).setParent(main);
		return screen.setup().get();
	}

	/**
	 * Runs the action and what it posts to the main looper (a dialog's buttons post their
	 * clicks), and tells whether it called System.exit, which is stopped so the tests go on.
	 */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable action) {
		final boolean[] exited = { false };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			action.run();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		return exited[0];
	}

	/** Logs in a new user of the backend replacement, with the given description unless null. */
	public static long login(int sex, int age, String desc) {
		JsonObject user = Store.addUser(sex, age);
		if (desc != null) {
			user.addProperty("desc", desc);
		}
		long id = user.get("id").getAsLong();
		UserApi.saveLoginId(RuntimeEnvironment.getApplication(), id);
		return id;
	}

	/** The text of a screen's TextView. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Lets the app's background threads run and post their answers for the given time. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
