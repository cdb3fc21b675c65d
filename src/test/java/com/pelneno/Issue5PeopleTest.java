package com.pelneno;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.activity.MainActivity;
import com.pelneno.activity.MyTermsActivity;
import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.activity.PeopleseaActivity;
import com.pelneno.activity.ReturnBillDescActivity;
import com.pelneno.activity.UserInfoActivity;
import com.pelneno.bean.MatcherTerm;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageCacheDirectory;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MatcherTermService;
import com.pelneno.service.MessageService;
import com.pelneno.service.PictureUrls;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;
import com.pelneno.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.PayCalls;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the people tab: list, paging, like and greet, area filter, promo banner. */
@RunWith(RobolectricTestRunner.class)
public class Issue5PeopleTest {
	Context context;
	long me;
	PeopleseaActivity people;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		me = Host.login(0, 28, "想认识你");
		RegionData.saveLoginToday(context, me); // today's login is recorded: the main window starts no daily pick
		PeopleseaActivity.users.clear();
		PeopleseaActivity.matcherTerm = null;
		MainActivity.startTime = System.currentTimeMillis();
	}

	void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
		people = (PeopleseaActivity) Host.tab(main);
		list = ((PullDownView) people.findViewById(R.id.pull_down_view)).getListView();
	}

	/** Opens the people tab and waits for its first page and its area. */
	void open() throws Exception {
		start();
		loaded();
	}

	void loaded() throws Exception {
		// The right button reads 筛选 until the area is known, so its change marks the end of the
		// first load.
		Host.waitUntil(() -> list.getChildCount() > 0 && !"筛选".equals(button().getText().toString()));
	}

	View row(int position) throws Exception {
		// Unlike the inbox helper, this always selects the position, which scrolls it to the top
		// when it can.
		list.setSelection(position);
		Host.settle(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	Button button() {
		return (Button) people.findViewById(R.id.btn_right);
	}

	String name(int row) {
		// This takes a child index, not a list position, so it holds only for rows on screen, as
		// row 0 is right after opening.
		return ((TextView) list.getChildAt(row).findViewById(R.id.peoplesea_tv_name)).getText().toString();
	}

	/** Taps a row's like or greet button and waits for the answer's toast or screen. */
	String tap(int row, int button) throws Exception {
		// Clearing toasts and draining earlier started screens lets the wait below see only this
		// tap's answer.
		ShadowToast.reset();
		while (shadowOf(people).getNextStartedActivity() != null) {
			// screens started before
		}
		// Counting dialogs shown so far lets a newly shown dialog count as the answer too.
		int before = ShadowAlertDialog.getShownDialogs().size();
		row(row).findViewById(button).performClick();
		Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(people).peekNextStartedActivity() != null
				|| ShadowAlertDialog.getShownDialogs().size() > before);
		// Returns null when the answer was a screen or a dialog rather than a toast.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Stops a scroll with the list's last row in view, as the list reports it to PullDownView. */
	void scrollToEnd() throws Exception {
		list.setSelection(list.getCount() - 1);
		Host.settle(100);
		((PullDownView) people.findViewById(R.id.pull_down_view)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listPagesRefreshesAndOpensAProfile() throws Exception {
		open();
		// The first page has ten users, the second adds two, and a third request adds none and
		// shows the toast instead.
		assertEquals(10, list.getCount());
		assertEquals("小雨", name(0));
		scrollToEnd();
		Host.waitUntil(() -> list.getCount() == 12);
		scrollToEnd();
		Host.waitUntil(() -> "没有更多推荐的人了，换换征友要求试试看".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getCount());

		list.setSelection(0);
		Host.settle(100);
		View pull = people.findViewById(R.id.pull_down_view);
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 300 at the top of the list is the pull gesture, and its release
		// reloads only the first page: 10 rows again.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
		Host.waitUntil(() -> list.getCount() == 10);

		list.performItemClick(row(1), 1, 1);
		Intent profile = shadowOf(people).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// Row 1 is user 101; the profile gets the id, the User object and a flag saying it came
		// from this tab.
		assertEquals(101L, profile.getSerializableExtra("uid"));
		assertEquals("晓东", ((User) profile.getSerializableExtra("user")).getNickname());
		assertTrue(profile.getBooleanExtra("isfrompeoplesea", false));
	}

	int icon(int row, int button) throws Exception {
		// The icon is the first child of the button's layout.
		ImageView icon = (ImageView) ((LinearLayout) row(row).findViewById(button)).getChildAt(0);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void likeAndGreetFromARow() throws Exception {
		open();
		assertEquals(R.drawable.userinfo_like_unclick, icon(0, R.id.peoplesea_btn_feel));
		assertEquals("已经加入到您的喜欢列表中", tap(0, R.id.peoplesea_btn_feel));
		assertEquals(R.drawable.userinfo_like_click, icon(0, R.id.peoplesea_btn_feel));
		assertEquals("打招呼成功", tap(0, R.id.peoplesea_btn_call));
		assertEquals(R.drawable.userinfo_call_clicked, icon(0, R.id.peoplesea_btn_call));
		// The flags are set both in the local list and on the server, as the next recommend call
		// shows; the local greeting count becomes 1.
		assertEquals(1, PeopleseaActivity.users.get(0).getLike());
		assertEquals(1, PeopleseaActivity.users.get(0).getCall());
		User seen = UserApi.getRecommendUsers(context, me, 1).get(0);
		assertEquals(1, seen.getLike());
		assertEquals(1, seen.getCall());
		assertEquals(1, MessageService.getLocalCallCount(context, me));
	}

	@Test
	public void greetingCodes() throws Exception {
		open();
		assertEquals("打招呼成功", tap(0, R.id.peoplesea_btn_call));
		// Clearing the flag locally and refreshing the adapter on the UI thread shows the row as
		// not greeted, so it can be tapped again.
		PeopleseaActivity.users.get(0).setCall(0);
		people.runOnUiThread(() -> PeopleseaActivity.adapter.notifyDataSetChanged());
		Host.settle(100);
		// 1: already greeted today, shown as done and not counted again
		assertEquals("打招呼成功", tap(0, R.id.peoplesea_btn_call));
		assertEquals(1, MessageService.getLocalCallCount(context, me));
		// With rows 1 and 2, three greetings have been counted, and the fourth (row 3) goes to the
		// pay wall until the user is marked paid.
		tap(1, R.id.peoplesea_btn_call);
		tap(2, R.id.peoplesea_btn_call);
		// 2: an unpaid user past the free greetings is sent to the pay wall
		tap(3, R.id.peoplesea_btn_call);
		assertEquals(NoFeeMessageActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
		PayCalls.markPaid(me);
		assertEquals("打招呼成功", tap(3, R.id.peoplesea_btn_call));
		// -1: the other user is gone
		Store.users.remove(105L);
		assertEquals("打招呼失败了", tap(5, R.id.peoplesea_btn_call));
		// 3: a profile with neither description nor photo is asked to be completed
		Store.user(me).addProperty("desc", "");
		tap(6, R.id.peoplesea_btn_feel);
		assertEquals("完善资料", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void serverErrorsAndCutPicturesLeaveNothingBehind() throws Exception {
		// each error answer gives its connection back, so the list loads once the server is well
		Backend.failing = "/";
		for (int i = 0; i < 3; i++) {
			assertNull(UserApi.getRecommendUsers(context, me, 1));
		}
		Backend.failing = null;
		// Three failed calls followed by a full first page show that the failures used up no
		// connections.
		assertEquals(10, UserApi.getRecommendUsers(context, me, 1).size());

		// a picture whose download breaks off is not kept as the cached one
		String url = "http://www.matchmaking.example" + PictureUrls.getImageResizeUrl("cut.jpg", 160, 160, false, true, false);
		// Building an ImageLoader sets up what its static getBitmap uses; cutPictures makes the
		// backend break off each picture download.
		new ImageLoader(context);
		Backend.cutPictures = true;
		ImageLoader.getBitmap(url);
		assertFalse(new ImageCacheDirectory(context).getFile(url).exists());
	}

	@Test
	public void areaFilterShowsSavesAndReloadsByProvince() throws Exception {
		open();
		assertEquals("北京", button().getText().toString());
		button().performClick();
		AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择地区", shadowOf(areas).getTitle().toString());
		// Item 4 is 广东, province id 5: the list reloads to its three users, and the choice is
		// saved as the match term's area.
		shadowOf(areas).clickOnItem(4);
		assertEquals("广东", button().getText().toString());
		Host.waitUntil(() -> list.getCount() == 3);
		for (User u : PeopleseaActivity.users) {
			assertEquals(5, u.getInhabitProvinceId());
		}
		assertEquals(5, MatcherTermService.getMatcherTerm(context, me).getInhabitId());
	}

	@Test
	public void areaComesFromTheMatchTermAndIsTheTermsScreenUntilKnown() throws Exception {
		MatcherTerm term = new MatcherTerm();
		term.setUserId(me);
		// Province id 2 is shown as 上海, with two users.
		term.setInhabitId(2);
		assertTrue(MatcherTermService.saveMatcherTerm(context, term));
		open();
		assertEquals("上海", button().getText().toString());
		assertEquals(2, list.getCount());

		// Holding Backend.class keeps the new tab's area unknown, so a click on the button opens
		// MyTermsActivity instead of the area dialog.
		PeopleseaActivity.users.clear();
		synchronized (Backend.class) {
			// the backend answers nothing while this is held, so the area is not known yet
			start();
			button().performClick();
		}
		// The started screen is read only after the load has finished, once the lock is released.
		loaded();
		assertEquals(MyTermsActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void promoBannerShowsWhenTheChannelHasItAndOpensItsPage() throws Exception {
		// rebateOn makes the backend report a promotion, which is the only way the banner is
		// shown.
		PayCalls.rebateOn = true;
		open();
		View banner = people.findViewById(R.id.notic_banner_ll_main);
		Host.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		assertEquals(ReturnBillDescActivity.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
	}
}
