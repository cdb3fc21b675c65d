/*
 * Drives the app's main-screen features under Robolectric against the test backend: the daily pick
 * after login, the about, help and agreement screens reached from settings, the version check with
 * its download and install hand-off, reporting of opened pushes, the service started at launch,
 * and the profile prompt on exit. Each test starts from Host.start() with the static session
 * fields cleared. It then clicks views and waits, through Host.waitUntil or runAndJoin, for work
 * the app does on other threads. Only then does it assert on views, dialogs, toasts, started
 * intents, files and the records SysCalls keeps. The helpers next, open and login come from
 * Issue4StartTest.
 */
package com.pelneno;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.pelneno.activity.AboutActivity;
import com.pelneno.activity.CheckUpdateAllActivity;
import com.pelneno.activity.Help1Activity;
import com.pelneno.activity.Help2Activity;
import com.pelneno.activity.HelpAllActivity;
import com.pelneno.activity.LoginPKActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.OtherSettingActivity;
import com.pelneno.activity.RegProtocolActivity;
import com.pelneno.activity.SplashScreenActivity;
import com.pelneno.activity.receiver.JPushReceiver;
import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.DownloadService;
import com.pelneno.service.UnKillService;
import com.pelneno.service.VisitApi;
import com.pelneno.storage.SessionState;
import com.pelneno.util.ProfileDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.SysCalls;

import static com.pelneno.Issue4StartTest.login;
import static com.pelneno.Issue4StartTest.next;
import static com.pelneno.Issue4StartTest.open;
import static com.pelneno.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: daily pick, agreement/about/help, the update check and push. */
@RunWith(RobolectricTestRunner.class)
public class Issue4MainTest {
	/**
	 * Set in setUp; its shadow gives the queue of started activities and services, and it sends
	 * the push broadcast.
	 */
	Application app;

	@Before
	public void setUp() throws Exception {
		// The two statics are cleared as well because they outlive a test, so no test sees a
		// session user or push user id left by an earlier one.
		Host.start();
		app = RuntimeEnvironment.getApplication();
		SessionState.currentUser = null;
		JPushReceiver.userId = null;
	}

	/** The shown dialog with this title, or null. */
	static AlertDialog dialog(String title) {
		// Every dialog Robolectric has recorded as shown is scanned, but dismissed ones are
		// skipped, so a title that several dialogs used matches only one still on screen; the
		// first match in the list wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a missing title into "null", so equals is never called with
			// null.
			if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Runs the action and waits for the threads it started, then for what they posted to the screen. */
	static void runAndJoin(Runnable action) throws Exception {
		// Snapshot of the live threads before the action, so only threads it started are joined
		// afterwards.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		action.run();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only threads with the default Thread-N name are waited for; named pool or framework
			// threads are left alone. Each join is capped at 10 s, so a hanging thread slows the
			// test instead of blocking it forever.
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
		// Runs what the joined threads posted to the main looper, such as a dialog they asked to
		// show.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailyPickOnFirstLoginGreetsCountsDownAndCloses() throws Exception {
		// The returned id is the logged-in user, and the greeting checked below must carry it as
		// its sender.
		long me = login(0);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The pick screen is not built directly: open waits for the intent Main started for it and
		// builds the screen from that intent.
		LoginPKActivity pk = open(LoginPKActivity.class);
		ImageView photo = pk.findViewById(R.id.pk_iv_image_1);
		// Names and pictures arrive asynchronously, so the test waits for the first name before
		// reading the other fields; the counter starts at 5.
		Host.waitUntil(() -> "小雨".equals(text(pk, R.id.pk_text_name_1)));
		assertEquals("24岁", text(pk, R.id.pk_text_age_1));
		assertEquals("160cm", text(pk, R.id.pk_text_height_1));
		assertEquals("莉莉", text(pk, R.id.pk_text_name_2));
		assertEquals("5", text(pk, R.id.login_tv_count));
		// The photo shows the default avatar until the first person's picture has loaded.
		Host.waitUntil(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.defaultavatar_man);

		// Choosing the first person spends a count (5 to 4), loads a new person into slot 1 and
		// leaves a visit record for user 100 whose other user is the logged-in one.
		pk.findViewById(R.id.pk_btn_1).performClick();
		assertEquals("4", text(pk, R.id.login_tv_count));
		Host.waitUntil(() -> "佳怡".equals(text(pk, R.id.pk_text_name_1)));
		// One-element array so the lambda can hand the record out; the assignment inside the wait
		// keeps the first non-null result.
		WindowDownShowBean[] greeting = new WindowDownShowBean[1];
		Host.waitUntil(() -> (greeting[0] = VisitApi.getVisits(app, 100)) != null);
		assertEquals(me, greeting[0].getOtherUserId());

		// The right-hand button swaps slot 1 without spending a count and leaves no record for
		// user 104.
		pk.findViewById(R.id.btn_right).performClick();
		Host.waitUntil(() -> "静静".equals(text(pk, R.id.pk_text_name_1)));
		assertEquals("4", text(pk, R.id.login_tv_count));
		assertNull(VisitApi.getVisits(app, 104));

		// Four more choices in slot 2 spend the remaining 4 counts. After each of the first three,
		// a new name must replace the old one before the next click. The last click, at zero,
		// closes the screen instead of loading another person.
		for (int left = 3; left >= 0; left--) {
			String name = text(pk, R.id.pk_text_name_2);
			pk.findViewById(R.id.pk_ll_pk_2).performClick();
			if (left > 0) {
				Host.waitUntil(() -> !name.equals(text(pk, R.id.pk_text_name_2)));
			}
		}
		assertTrue(pk.isFinishing());
	}

	@Test
	public void aboutHelpAndAgreementFromSettings() throws Exception {
		// The settings screen stays alive while its rows start other screens, and open builds each
		// one from the intent it started.
		OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
		settings.findViewById(R.id.myinfo_rl_about).performClick();
		AboutActivity about = open(AboutActivity.class);
		assertEquals("单身约会 1.0", text(about, R.id.about_app_ver_name));
		about.findViewById(R.id.about_tv_registe_info).performClick();
		assertEquals("用户注册协议", text(open(RegProtocolActivity.class), R.id.tv_title));
		settings.findViewById(R.id.myinfo_rl_help).performClick();
		HelpAllActivity help = open(HelpAllActivity.class);
		help.findViewById(R.id.help_rl_help1).performClick();
		assertEquals("帮助一", text(open(Help1Activity.class), R.id.tv_title));
		help.findViewById(R.id.help_rl_help2).performClick();
		assertEquals("帮助二", text(open(Help2Activity.class), R.id.tv_title));
	}

	@Test
	public void updateFromSplashDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
		login(0);
		SysCalls.newVersionCode = 2;
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// Robolectric records startService calls without running the service, so the test creates
		// the service here for it to handle the download.
		Robolectric.buildService(DownloadService.class).create(); // the splash starts it
		// Lets the splash's 3 s delay pass so it starts Main, where the version check shows its
		// dialog.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		open(MainActivity.class);
		Host.waitUntil(() -> dialog("检测到新版本") != null);
		dialog("检测到新版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = null;
		// Other screens may be queued first, so started intents are consumed until one has
		// ACTION_VIEW; each pass waits until at least one is queued.
		while (install == null) {
			Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent i = shadowOf(app).getNextStartedActivity();
			install = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file named in the install intent must be the APK under external storage holding 16 ×
		// 1024 = 16384 bytes, and the service's progress map must be empty again.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "单身约会.apk"), apk);
		assertEquals(16 * 1024, apk.length());
		assertTrue(DownloadService.progressMap.isEmpty());
	}

	@Test
	public void updateRowAsksOnlyWhenTheServerHasANewerVersion() throws Exception {
		OtherSettingActivity settings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
		// runAndJoin waits for the check's thread and what it posted, so finding no dialog
		// afterwards means none is coming, not just that it has not come yet.
		runAndJoin(() -> settings.findViewById(R.id.myinfo_rl_update).performClick());
		assertNull(dialog("检测到新版本"));
		SysCalls.newVersionCode = 2;
		// With the server at version 2, the same click shows the dialog with its message and its
		// two buttons.
		runAndJoin(() -> settings.findViewById(R.id.myinfo_rl_update).performClick());
		AlertDialog ask = dialog("检测到新版本");
		assertEquals("有新版本啦，需要更新吗？", shadowOf(ask).getMessage().toString());
		assertEquals("现在更新", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("继续使用", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void checkUpdateAllDownloadsThenInstallsOrDeletes() throws Exception {
		// At the app's own version, the screen's check ends without any dialog.
		runAndJoin(() -> Robolectric.buildActivity(CheckUpdateAllActivity.class).setup());
		assertNull(ShadowDialog.getLatestDialog());
		SysCalls.newVersionCode = 2;
		File apk = new File(Environment.getExternalStorageDirectory(), "单身约会.apk");
		// Negative first, then positive: declining deletes the downloaded file and accepting keeps
		// it. Only the second pass starts the installer, so after the loop the next started
		// activity is its intent.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			Robolectric.buildActivity(CheckUpdateAllActivity.class).setup();
			// Each pass builds a fresh screen that downloads again; once the done dialog shows,
			// the file must be complete.
			Host.waitUntil(() -> dialog("下载完成") != null);
			assertEquals(16 * 1024, apk.length());
			dialog("下载完成").getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, apk.exists());
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadClosesItsProgressAndSaysSo() throws Exception {
		SysCalls.newVersionCode = 2;
		File apk = new File(Environment.getExternalStorageDirectory(), "单身约会.apk");
		apk.delete();
		apk.mkdirs(); // first the file can't be written, then the server fails
		// Both passes expect the same toast and a closed progress dialog. After the first pass the
		// directory is removed and Backend.failing is set, so the second pass reaches the server
		// and gets its failure.
		for (int i = 0; i < 2; i++) {
			// Cleared so a toast from the first pass cannot satisfy the second wait.
			ShadowToast.reset();
			Robolectric.buildActivity(CheckUpdateAllActivity.class).setup();
			Host.waitUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast())
					&& !ShadowDialog.getLatestDialog().isShowing());
			apk.delete();
			Backend.failing = "/download/";
		}
	}

	@Test
	public void pushOpenBringsMainWhichReportsIt() throws Exception {
		long me = login(0);
		// Opening a push with a message id must start Main flagged as a recall. Main then sets the
		// push user id and reports this user with the message id exactly once.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.MSG_ID", "m42"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = next(MainActivity.class);
		assertTrue(intent.getBooleanExtra("isfromrecall", false));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertEquals(String.valueOf(me), JPushReceiver.userId);
		Host.waitUntil(() -> SysCalls.pushes.size() == 1);
		assertEquals(String.valueOf(me), SysCalls.pushes.get(0)[0]);
		assertEquals("m42", SysCalls.pushes.get(0)[1]);
		// leaving and coming back reports nothing more
		main.pause().resume();
		// A fixed half-second wait, since nothing should happen and so there is no event to wait
		// for.
		Host.settle(500);
		assertEquals(1, SysCalls.pushes.size());
	}

	@Test
	public void unKillServiceStartedByTheLauncherRegistersAliasAndReports() throws Exception {
		long me = login(0);
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// The splash starts several services; started intents are consumed until the one for
		// UnKillService turns up.
		Intent started = shadowOf(app).getNextStartedService();
		while (!UnKillService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// Created with the recorded intent and given one start command, as Robolectric does not
		// run started services itself.
		Robolectric.buildService(UnKillService.class, started).create().startCommand(0, 1);
		assertEquals(String.valueOf(me), JPushReceiver.userId);
		Host.waitUntil(() -> SysCalls.pushes.size() == 1);
		assertEquals(String.valueOf(me), SysCalls.pushes.get(0)[0]);
		// In this report the second field holds the app version, where after a push open it held
		// the message id.
		assertEquals("1.0", SysCalls.pushes.get(0)[1]);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The service schedules a repeating alarm every 30 × 60 × 1000 = 1800000 ms.
		assertEquals(30 * 60 * 1000, alarms.getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void confirmExitPromptsForProfileAndReturnsToMain() throws Exception {
		login(0);
		// Main is set up first so its static tabGroup exists when the prompt's positive button
		// selects the my-info tab.
		Robolectric.buildActivity(MainActivity.class).setup();
		Activity screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
		ProfileDialog.confirmExit(screen);
		dialog("完善资料").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.main_myinfo, MainActivity.tabGroup.getCheckedRadioButtonId());
		Intent back = next(MainActivity.class);
		// Main must be brought forward with REORDER_TO_FRONT, and the screen that showed the
		// prompt must finish.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(screen.isFinishing());
	}
}
