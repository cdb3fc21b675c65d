/*
 * Covers how the app starts under Robolectric: the splash with its activation report and 3 s
 * hand-off, loading storage when external storage is absent, quick registration from the
 * choose-sex screen, and the questions asked after it. It also covers the login screen's checks
 * and saved accounts, and setting an account name. Each test starts from Host.start() with no
 * session user, acts on screens, then checks the backend's Store, SysCalls, the local account
 * table, toasts, dialogs and started intents. The static helpers next, open, alert and login are
 * shared with Issue4MainTest. next consumes the application's queue of started activities, so each
 * started screen can be found only once.
 */
package com.pelneno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelneno.activity.ChooseSexActivity;
import com.pelneno.activity.LoginActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.MyAccountActivity;
import com.pelneno.activity.RegGuidActivity;
import com.pelneno.activity.RegProtocolActivity;
import com.pelneno.activity.RegUserNameActivity;
import com.pelneno.activity.SplashScreenActivity;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.model.AppStorage;
import com.pelneno.model.UserDao;
import com.pelneno.model.UserInfo;
import com.pelneno.service.ServerApi;
import com.pelneno.service.RegGuideService;
import com.pelneno.service.UserApi;
import com.pelneno.storage.SessionState;
import com.pelneno.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;
import backend.SysCalls;

import static com.pelneno.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: splash, quick registration, the questions after it, login and the account name. */
@RunWith(RobolectricTestRunner.class)
public class Issue4StartTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		Host.start();
		app = RuntimeEnvironment.getApplication();
		// The session user is static and would otherwise carry over between tests.
		SessionState.currentUser = null;
	}

	/** Waits for the app to start a screen of this class (others started meanwhile are passed over). */
	static Intent next(Class<? extends Activity> type) throws Exception {
		// One-element array so the waiting lambda can hand the match out.
		Intent[] found = new Intent[1];
		Host.waitUntil(() -> {
			// Each poll drains the application-wide queue. Intents for other classes, and intents
			// without a component, are dropped, so a later call cannot find them.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static <T extends Activity> T open(Class<T> type) throws Exception {
		// Built with the intent the app used, so any extras it set reach the screen.
		return Robolectric.buildActivity(type, next(type)).setup().get();
	}

	static String alert() {
		// Reads the latest alert dialog whether or not it is still showing.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static long login(int sex) throws Exception {
		// Age is fixed at 30 and the third argument left null; the new user's id is returned.
		return Host.login(sex, 30, null);
	}

	/**
	 * Writes directly into the local account table that the app reads for saved accounts, then
	 * closes the DAO.
	 */
	void saveAccount(String name, String password, long uid) {
		UserInfo info = new UserInfo();
		info.name = name;
		info.password = password;
		info.uid = uid;
		UserDao dao = new UserDao(app);
		dao.save(info);
		dao.close();
	}

	List<UserInfo> accounts() {
		UserDao dao = new UserDao(app);
		// The DAO is closed before the list is returned.
		List<UserInfo> list = dao.findAll();
		dao.close();
		return list;
	}

	@Test
	public void splashOnNewInstallReportsActivationAndOpensRegistrationAfter3s() throws Exception {
		// No login id and no saved account, as after a fresh install.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertEquals("Version 1.0", text(splash, R.id.versionNumber));
		String channel = app.getString(R.string.fromchannel);
		// Activation is reported under the channel string from resources exactly once, and the app
		// then counts itself as activated.
		Host.waitUntil(() -> SysCalls.activations.getOrDefault(channel, 0) == 1);
		assertTrue(ServerApi.isActivated(app));
		// At 2.9 s nothing has started; the further 0.1 s starts the choose-sex screen, so the
		// delay is 3 s to within 100 ms.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(ChooseSexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storageNotMountedHoldsNoStart() throws Exception {
		// the app's storage class as it loads on a device whose storage is not mounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Reads the bytes of AppStorage.class as a resource and defines them again in a child
		// loader, giving a fresh class whose static initializer runs now, with storage reported
		// removed.
		byte[] code = AppStorage.class.getResourceAsStream("AppStorage.class").readAllBytes();
		Class<?> storage = new ClassLoader(AppStorage.class.getClassLoader()) {
			Class<?> load() {
				return defineClass(AppStorage.class.getName(), code, 0, code.length);
			}
		}.load();
		// Reading the static field triggers the initializer. Any exception is ignored, since the
		// test only asks that loading returns.
		Thread load = new Thread(() -> {
			try {
				storage.getField("storageDir").get(null);
			} catch (Exception e) {
			}
		});
		// Daemon, so a thread stuck in the initializer cannot keep the JVM alive; the test waits
		// at most 2 s and fails if it still runs.
		load.setDaemon(true);
		load.start();
		load.join(2000);
		assertFalse(load.isAlive());
	}

	@Test
	public void splashWithLoginIdOrLocalAccountsOpensMainFromSplash() throws Exception {
		// With a saved login id, the splash opens Main marked as coming from it and reports no
		// activation.
		UserApi.saveLoginId(app, 101);
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("SplashScreenActivity", next(MainActivity.class).getStringExtra("fromActivity"));
		assertTrue(SysCalls.activations.isEmpty());

		// one saved account is logged in; with several, the last one
		saveAccount("10000", "pw", 10000);
		// Account 10001 is saved at the end of each pass, so the first pass sees only 10000 and
		// the second sees both.
		for (long expected : new long[] { 10000, 10001 }) {
			// The login id is reset to 0 on each pass, so only the saved accounts decide who is
			// logged in.
			UserApi.saveLoginId(app, 0);
			Robolectric.buildActivity(SplashScreenActivity.class).setup();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertEquals("SplashScreenActivity", next(MainActivity.class).getStringExtra("fromActivity"));
			assertEquals(expected, UserApi.getHandler(app));
			saveAccount("10001", "pw", 10001);
		}
	}

	@Test
	public void registrationButtonRegistersStoresAccountAndOpensQuestions() throws Exception {
		ChooseSexActivity screen = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
		// The spinner's default age with its unit suffix stripped, to compare with what the
		// backend stored.
		String age = ((Spinner) screen.findViewById(R.id.init_sp_age)).getSelectedItem().toString().replace("岁", "");
		// The female button must register sex 1. The first user gets id 10000 and an alphanumeric
		// password, and both are saved locally with the id as the account name.
		screen.findViewById(R.id.init_btn_female).performClick();
		next(RegGuidActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JsonObject user = Store.user(10000);
		assertEquals(1, Store.intOf(user, "sex"));
		assertEquals(Integer.parseInt(age), Store.intOf(user, "age"));
		assertTrue(Store.textOf(user, "password").matches("[A-Za-z0-9]+"));
		assertEquals(10000, UserApi.getHandler(app));
		UserInfo account = accounts().get(0);
		assertEquals("10000", account.name);
		assertEquals(Store.textOf(user, "password"), account.password);
		assertEquals(10000, account.uid);
	}

	@Test
	public void registrationWithServerUnreachableGivesButtonsBack() throws Exception {
		ChooseSexActivity screen = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
		// With the backend stopped, both sex buttons stay unclickable while the request runs.
		// After the failure toast both work again, the handler stays 0 and no screen is started.
		Backend.stop();
		screen.findViewById(R.id.init_btn_male).performClick();
		assertFalse(screen.findViewById(R.id.init_btn_female).isClickable());
		Host.waitUntil(() -> "网络不给力啊，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.findViewById(R.id.init_btn_male).isClickable());
		assertTrue(screen.findViewById(R.id.init_btn_female).isClickable());
		assertEquals(0, UserApi.getHandler(app));
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void registrationScreenLinksAndBack() throws Exception {
		ChooseSexActivity screen = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
		// The agreement link opens the protocol screen; the login link opens the login screen and
		// finishes this one.
		screen.findViewById(R.id.tv_registe_info).performClick();
		assertEquals("用户注册协议", text(open(RegProtocolActivity.class), R.id.tv_title));
		screen.findViewById(R.id.reg_login).performClick();
		next(LoginActivity.class);
		assertTrue(screen.isFinishing());

		ChooseSexActivity again = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
		// The first back press only shows a toast. The second, with the same event, makes
		// Host.exits return true and finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertTrue(Host.exits(() -> again.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		assertTrue(again.isFinishing());
	}

	@Test
	public void questionsAfterRegisteringAreAnsweredUntilMainOpens() throws Exception {
		// Five questions are shown one at a time with a (k/5) counter. Each answer with the first
		// button leaves one fewer pending guide for this user, and after the fifth Main opens.
		long me = login(0);
		RegGuidActivity screen = Robolectric.buildActivity(RegGuidActivity.class).setup().get();
		for (int k = 1; k <= 5; k++) {
			String count = "(" + k + "/5)";
			// Waits for both the counter and the closed loading dialog before reading the
			// question.
			Host.waitUntil(() -> count.equals(text(screen, R.id.regguid_tv_count)) && !ShadowDialog.getLatestDialog().isShowing());
			String content = text(screen, R.id.regguid_tv_content);
			// The question must be filled in, with no placeholder braces left.
			assertTrue(content, content.length() > 0 && !content.contains("{"));
			assertEquals(View.VISIBLE, screen.findViewById(R.id.regguid_btn_1).getVisibility());
			// On the first question only, the right-hand button is tried; after it loads, the
			// counter stays the same, so it is not an answer.
			if (k == 1) {
				screen.findViewById(R.id.btn_right).performClick();
				Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
				assertEquals(count, text(screen, R.id.regguid_tv_count));
			}
			screen.findViewById(R.id.regguid_btn_1).performClick();
			int left = 5 - k;
			Host.waitUntil(() -> RegGuideService.getGuides(app, me).size() == left);
		}
		next(MainActivity.class);
		assertTrue(screen.isFinishing());

		// nothing left to ask: straight to Main
		RegGuidActivity again = Robolectric.buildActivity(RegGuidActivity.class).setup().get();
		next(MainActivity.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void questionPlaceholdersAreFilledFromTheMatchingUser() throws Exception {
		login(0);
		RegGuidActivity screen = Robolectric.buildActivity(RegGuidActivity.class).setup().get();
		// User 102 from the store, turned into the app's bean through JSON. Each braced
		// placeholder takes that user's value, and the separators stay.
		User fate = JsonUtils.fromJson2(Store.user(102).toString(), User.class);
		assertEquals("O|26|广东|未婚", screen.fillPlaceholders("{BLOOD}|{AGE}|{PROVINCE}|{MARRIAGE}", fate));
	}

	@Test
	public void loginChecksFieldsInOrder() throws Exception {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each case is username, password and expected alert. Empty fields are checked first. Next
		// is a username under 5 characters, so "abc!" gets the length message before its bad
		// character. Last, only letters and digits are allowed, which also rejects the space in
		// "abc 12".
		String[][] cases = { { "", "abc123", "用户名和密码不能为空" }, { "abcde", "", "用户名和密码不能为空" },
				{ "abcd", "abc123", "用户名不可小于5个字符" }, { "abc!", "abc123", "用户名不可小于5个字符" },
				{ "abcde!", "abc123", "用户名和密码只能使用英文字母或数字" }, { "abcde", "abc 12", "用户名和密码只能使用英文字母或数字" } };
		for (String[] c : cases) {
			((TextView) screen.findViewById(R.id.login_ed_username)).setText(c[0]);
			((TextView) screen.findViewById(R.id.login_ed_password)).setText(c[1]);
			screen.findViewById(R.id.login_btn_login).performClick();
			assertEquals(c[0] + "/" + c[1], c[2], alert());
		}
		// No case may reach the server: after a short wait, nothing has been started.
		Host.settle(200);
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void loginWithWrongThenRightPasswordOpensMain() throws Exception {
		// A user exists on the server while a login id of 101 is saved; once the login screen is
		// open, the handler reads 0.
		JsonObject user = Store.addUser(0, 30);
		UserApi.saveLoginId(app, 101);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(0, UserApi.getHandler(app));
		((TextView) screen.findViewById(R.id.login_ed_username)).setText("10000");
		((TextView) screen.findViewById(R.id.login_ed_password)).setText("wrong1");
		screen.findViewById(R.id.login_btn_login).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait skips it until the error alert is
		// the latest.
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("用户名或密码错误", alert());
		((TextView) screen.findViewById(R.id.login_ed_password)).setText(Store.textOf(user, "password"));
		screen.findViewById(R.id.login_btn_login).performClick();
		next(MainActivity.class);
		assertEquals(10000, UserApi.getHandler(app));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loginDropDownFillsASavedAccount() throws Exception {
		// Two saved accounts; the dropdown lists them in the order saved.
		saveAccount("10000", "pw1", 10000);
		saveAccount("13900000000", "pw2", 10001);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		screen.findViewById(R.id.dropdown_button).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("13900000000", list.getAdapter().getItem(1).toString());
		// A tap on the second row (position 1, id 1) fills both fields from that account and
		// closes the popup.
		list.performItemClick(null, 1, 1);
		assertEquals("13900000000", text(screen, R.id.login_ed_username));
		assertEquals("pw2", text(screen, R.id.login_ed_password));
		assertFalse(popup.isShowing());
	}

	@Test
	public void accountNameChecksInput() throws Exception {
		login(0);
		RegUserNameActivity screen = Robolectric.buildActivity(RegUserNameActivity.class).setup().get();
		// Each case is name, password, repeat and expected alert. The name must be a phone number:
		// 10 digits is too short and a leading 2 is refused. Then the password may hold only
		// letters and digits, and the two passwords must match.
		String[][] cases = { { "", "abc123", "abc123", "用户名和密码不能为空" },
				{ "1380000000", "abc123", "abc123", "请输入正确手机号" }, { "23800000000", "abc123", "abc123", "请输入正确手机号" },
				{ "13800000000", "abc#12", "abc#12", "密码只能使用英文字母或数字" },
				{ "13800000000", "abc123", "abc124", "两次输入的密码不同，请重新输入" } };
		for (String[] c : cases) {
			((TextView) screen.findViewById(R.id.registe_ed_username)).setText(c[0]);
			((TextView) screen.findViewById(R.id.registe_ed_password)).setText(c[1]);
			((TextView) screen.findViewById(R.id.registe_ed_password_again)).setText(c[2]);
			screen.findViewById(R.id.registe_btn_registe).performClick();
			assertEquals(c[0] + "/" + c[1], c[3], alert());
		}
	}

	@Test
	public void accountNameFromMyAccountTakenThenFree() throws Exception {
		long me = login(0);
		// User 100 is given the phone name first, so the first attempt collides with it.
		Store.user(100).addProperty("username", "13800000000");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		Host.waitUntil(() -> text(account, R.id.account_tv_name).contains(String.valueOf(me)));
		Button create = account.findViewById(R.id.account_btn_create);
		assertEquals(View.VISIBLE, create.getVisibility());
		create.performClick();
		RegUserNameActivity screen = open(RegUserNameActivity.class);
		// A taken name shows a toast, clears the name field and keeps the screen open. A free name
		// is saved on the server for this user and finishes the screen. The local account's name
		// changes later, hence the wait at the end.
		submitName(screen, "13800000000");
		assertEquals("这个帐号已经被使用了，换一个手机号吧", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.registe_ed_username));
		assertFalse(screen.isFinishing());
		submitName(screen, "13900000000");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("13900000000", Store.textOf(Store.user(me), "username"));
		Host.waitUntil(() -> accounts().size() == 1 && "13900000000".equals(accounts().get(0).name));
	}

	/**
	 * A valid, matching password pair is filled in so only the name decides the outcome; the
	 * helper then waits for the loading dialog to close.
	 */
	static void submitName(RegUserNameActivity screen, String name) throws Exception {
		((TextView) screen.findViewById(R.id.registe_ed_username)).setText(name);
		((TextView) screen.findViewById(R.id.registe_ed_password)).setText("abc123");
		((TextView) screen.findViewById(R.id.registe_ed_password_again)).setText("abc123");
		screen.findViewById(R.id.registe_btn_registe).performClick();
		Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
