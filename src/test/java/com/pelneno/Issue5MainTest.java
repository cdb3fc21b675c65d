package com.pelneno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelneno.activity.AccostActivity;
import com.pelneno.activity.FuqixiangActivity;
import com.pelneno.activity.LoverActivity;
import com.pelneno.activity.MailActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.MyinfoActivity;
import com.pelneno.activity.OneSightActivity;
import com.pelneno.activity.PeopleseaActivity;
import com.pelneno.activity.PiaoLiuPingActivity;
import com.pelneno.activity.UserInfoForMsgActivity;
import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.service.VisitApi;
import com.pelneno.storage.SessionState;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.RegionData;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the main window's tabs, badge, visitor popup, back keys, the 搭讪 hub and the exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class Issue5MainTest {
	Context context;
	long me;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		// This login passes no description; the back-key test adds one on the server before
		// greeting.
		me = Host.login(0, 28, null);
		RegionData.saveLoginToday(context, me); // today's login is recorded: the main window starts no daily pick
		PeopleseaActivity.users.clear();
		PeopleseaActivity.matcherTerm = null;
		SessionState.currentUser = null;
		MainActivity.popupWindow = null;
		MainActivity.startTime = System.currentTimeMillis();
		// Together with startTime, resumeTime gates refreshing: a tab change within 30 s of these
		// times asks the server nothing.
		MainActivity.resumeTime = System.currentTimeMillis();
	}

	MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
	}

	static void click(MainActivity main, int radio) {
		((RadioButton) main.findViewById(radio)).performClick();
	}

	static int resId(Drawable d) {
		// The shadow reports which resource a drawable was inflated from, so icons are compared by
		// resource id rather than by pixels.
		return shadowOf(d).getCreatedFromResId();
	}

	static AlertDialog back(Activity screen) {
		// A full down and up pair is sent, since a tab screen may react to either; the latest
		// dialog shown (or null) is returned for the caller to check.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void fiveTabsBadgeCurrentUserAndBackTwice() throws Exception {
		// Five greetings, from users 100 to 104, give the badge " 5 ".
		for (long other = 100; other < 105; other++) {
			assertEquals(0, MessageService.sayHelloIfAllowed(context, other, me, 2));
		}
		MainActivity main = main();
		TextView badge = (TextView) main.findViewById(R.id.main_tab_new_message);
		// The badge and SessionState.currentUser are filled asynchronously, so the test waits for
		// both before clicking tabs.
		Host.waitUntil(() -> badge.getVisibility() == View.VISIBLE && " 5 ".equals(badge.getText().toString())
				&& SessionState.currentUser != null && SessionState.currentUser.getId() == me);

		int[] radios = { R.id.main_peoplesea, R.id.main_accost, R.id.main_mail, R.id.main_lovershow, R.id.main_myinfo };
		Class<?>[] screens = { PeopleseaActivity.class, AccostActivity.class, MailActivity.class, LoverActivity.class,
				MyinfoActivity.class };
		int[] clicked = { R.drawable.icon_1_clicked, R.drawable.icon_2_clicked, R.drawable.icon_3_clicked,
				R.drawable.icon_4_clicked, R.drawable.icon_5_clicked };
		int[] plain = { R.drawable.icon_1_n, R.drawable.icon_2_n, R.drawable.icon_3_n, R.drawable.icon_4_n, R.drawable.icon_5_n };
		ShadowTabHost tabs = Shadow.extract(main.getTabHost());
		// Clicking from the last tab to the first makes every click change the tab, because the
		// window opens on tab 0, which comes last.
		for (int t = 4; t >= 0; t--) {
			((RadioButton) main.findViewById(radios[t])).performClick();
			// A tab's content is an intent, and its component names the screen shown.
			Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
			assertEquals(screens[t].getName(), content.getComponent().getClassName());
			for (int i = 0; i < 5; i++) {
				RadioButton b = (RadioButton) main.findViewById(radios[i]);
				// Compound drawables come in the order left, top, right, bottom, so index 1 is the
				// icon above the text.
				assertEquals(i == t ? clicked[i] : plain[i], resId(b.getCompoundDrawables()[1]));
				assertEquals(context.getResources().getColor(i == t ? R.color.main_item_click : R.color.main_item_unclick),
						b.getCurrentTextColor());
			}
		}

		// Only a down event is sent here: the first press shows a toast and leaves the activity
		// running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press then has to go through Host.exits returning true and leave the window
		// finishing.
		assertTrue(Host.exits(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertTrue(main.isFinishing());
	}

	@Test
	public void badgeFormsAndItsRefreshGate() throws Exception {
		assertEquals(0, MessageService.sayHelloIfAllowed(context, 100, me, 2));
		MainActivity main = main();
		TextView badge = (TextView) main.findViewById(R.id.main_tab_new_message);
		Host.waitUntil(() -> " 1 ".equals(badge.getText().toString()));
		// Traced forms: 5 is padded to " 5 ", 42 shows as "42" and 150 shows as "150+".
		String[] forms = { " 5 ", "42", "150+" };
		int[] counts = { 5, 42, 150 };
		for (int i = 0; i < 3; i++) {
			MainActivity.setNewMessageCount(counts[i]);
			assertEquals(View.VISIBLE, badge.getVisibility());
			assertEquals(forms[i], badge.getText().toString());
		}
		// A count of 0 hides the badge instead of showing a number.
		MainActivity.setNewMessageCount(0);
		assertEquals(View.GONE, badge.getVisibility());

		// within 30 s of the last refresh a tab change asks nothing; after that it asks again
		long recent = MainActivity.resumeTime;
		click(main, R.id.main_accost);
		// An unchanged resumeTime proves that this click fetched nothing.
		assertEquals(recent, MainActivity.resumeTime);
		// Zeroing resumeTime opens the gate, so the next tab change fetches the count again and
		// brings back the server's " 1 ", which setNewMessageCount(0) had hidden locally.
		MainActivity.resumeTime = 0;
		click(main, R.id.main_mail);
		Host.waitUntil(() -> badge.getVisibility() == View.VISIBLE && " 1 ".equals(badge.getText().toString()));
	}

	@Test
	public void visitorPopupOpensTheVisitor() throws Exception {
		MainActivity main = main();
		// what UserApi.markViewed posts when user 100 opens this user's profile
		HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/markviewed",
				new BasicNameValuePair("mid", "100"), new BasicNameValuePair("uid", String.valueOf(me)));
		// Zeroing startTime lets the next tab change fetch visits.
		MainActivity.startTime = 0;
		click(main, R.id.main_accost);
		Host.waitUntil(() -> MainActivity.popupWindow != null && MainActivity.popupWindow.isShowing());
		View bar = MainActivity.popupWindow.getContentView();
		assertEquals("小雨", ((TextView) bar.findViewById(R.id.bottom_popup_tv_name)).getText().toString());
		assertEquals("刚刚看了你的资料", ((TextView) bar.findViewById(R.id.bottom_popup_tv_content)).getText().toString());
		bar.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoForMsgActivity.class.getName(), next.getComponent().getClassName());
		// The visitor's id travels as a Long extra named uid.
		assertEquals(100L, next.getSerializableExtra("uid"));
		// Tapping the bar also dismisses the popup.
		assertFalse(MainActivity.popupWindow.isShowing());
	}

	@Test
	public void visitsAreShownOnceAtMostEvery30Seconds() throws Exception {
		// getVisits returns null when nothing is pending, and each visit is returned only once, so
		// the second call after the greeting is null again.
		assertNull(VisitApi.getVisits(context, me));
		assertEquals(0, MessageService.sayHelloIfAllowed(context, 101, me, 2));
		WindowDownShowBean greeting = VisitApi.getVisits(context, me);
		assertEquals(101, greeting.getOtherUserId());
		assertEquals("向你打了个招呼", greeting.getMsgContent());
		assertNull(VisitApi.getVisits(context, me));

		MainActivity main = main();
		long shown = MainActivity.startTime;
		click(main, R.id.main_accost);
		// A tab change within 30 s of the window's start leaves startTime alone, so no visit is
		// fetched.
		assertEquals(shown, MainActivity.startTime);
	}

	@Test
	public void accostPicturesOpenTheirScreens() throws Exception {
		MainActivity main = main();
		click(main, R.id.main_accost);
		Activity accost = Host.tab(main);
		int[] pictures = { R.id.accost_piaoliu, R.id.accost_fuqixiang, R.id.accost_dashan };
		Class<?>[] screens = { PiaoLiuPingActivity.class, FuqixiangActivity.class, OneSightActivity.class };
		for (int i = 0; i < 3; i++) {
			accost.findViewById(pictures[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(accost).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backOnPeopleAccostAndInboxAsksAndOkExits() throws Exception {
		// Setting a description keeps greetings from being answered with code 3, which asks for a
		// completed profile.
		Store.user(me).addProperty("desc", "想认识你");
		assertEquals(0, MessageService.sayHelloIfAllowed(context, me, 100, 1));
		assertEquals(0, MessageService.sayHelloIfAllowed(context, me, 101, 2));
		// Of the two greetings, getLocalCallCount counts one, and the exit dialog quotes that
		// number.
		assertEquals(1, MessageService.getLocalCallCount(context, me));
		MainActivity main = main();
		for (int radio : new int[] { R.id.main_accost, R.id.main_mail, R.id.main_peoplesea }) {
			click(main, radio);
			Activity screen = Host.tab(main);
			// the screen's first loads end before the test goes on
			Host.waitUntil(() -> radio == R.id.main_accost || (radio == R.id.main_mail ? MailActivity.users.size() == 6
					: PeopleseaActivity.users.size() == 10));
			AlertDialog dialog = back(screen);
			assertTrue(dialog.isShowing());
			assertEquals("您今天只打了1个招呼，继续加油吧！\n\n确定要退出应用吗？", shadowOf(dialog).getMessage().toString());
			assertFalse(screen.isFinishing());
			// Cancelling on the first two screens keeps the app running, so the loop can reach the
			// people tab, where OK must exit it.
			if (radio != R.id.main_peoplesea) {
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				assertTrue(Host.exits(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
				assertTrue(screen.isFinishing());
			}
		}
	}
}
