/*
 * Robolectric tests for the profile screens. They cover a profile opened by tapping the people
 * tab's list, one opened straight for a user with no details, the variant shown for a message,
 * reporting, and the album pager. open() builds any of these screens and waits until the age text
 * is filled. row() reads a detail value by its place in the layout and returns null for a hidden
 * row. setUp clears the static people list and logs in a viewer kept in `me`, so each test waits
 * on its own load and not on a list left by an earlier test.
 */
package com.pelneno;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.activity.AlbumShowActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.activity.PeopleseaActivity;
import com.pelneno.activity.ReportActivity;
import com.pelneno.activity.UserInfoActivity;
import com.pelneno.activity.UserInfoForMsgActivity;
import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.FileUploadApi;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.service.VisitApi;
import com.pelneno.util.RegionData;
import com.pelneno.view.BottomPopup;
import com.pelneno.view.HorizontalListView;
import com.pelneno.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.Store;
import backend.SysCalls;

import static com.pelneno.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 5-9: a profile opened from the people list, greeting, report, album, the profile for a message. */
@RunWith(RobolectricTestRunner.class)
public class Issue6ProfileTest {
	/**
	 * The application context, passed to the service and API calls.
	 */
	Context context;
	/**
	 * The logged-in viewer; visits, greetings, reports and uploads are recorded against this id.
	 */
	long me;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// PeopleseaActivity.users is static. Without clearing it, the size wait in openFromPeople
		// could pass on a list loaded by an earlier test.
		PeopleseaActivity.users.clear();
		context = RuntimeEnvironment.getApplication();
		me = Host.login(0, 30, "想认识你");
		RegionData.saveLoginToday(context, me); // today's login is recorded: the main window starts no daily pick
	}

	/** Opens the people tab's list and taps the row of the given position, then opens the profile it starts. */
	UserInfoActivity openFromPeople(int position) throws Exception {
		PeopleseaActivity people = Robolectric.buildActivity(PeopleseaActivity.class).setup().get();
		// Waits until the list holds more than `position` users, so the row to tap exists.
		Host.waitUntil(() -> PeopleseaActivity.users.size() > position);
		ListView rows = ((PullDownView) people.findViewById(R.id.pull_down_view)).getListView();
		// The list creates child views only after it is measured and laid out, and
		// performItemClick needs the row to exist.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 1600);
		shadowOf(rows).performItemClick(position);
		// The click starts the profile screen; its intent is read from the people screen and built
		// here.
		return open(UserInfoActivity.class, shadowOf(people).getNextStartedActivity());
	}

	/**
	 * Both profile screens have userinfo_tv_age. Empty text there means the user's data has not
	 * been shown yet, so the wait stops once it fills.
	 */
	static <T extends android.app.Activity> T open(Class<T> type, Intent intent) throws Exception {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		Host.waitUntil(() -> !((TextView) screen.findViewById(R.id.userinfo_tv_age)).getText().toString().isEmpty());
		return screen;
	}

	/** The value of a detail row, or null when the row is hidden. */
	static String row(android.app.Activity screen, int id) {
		// Each detail row is a RelativeLayout whose second child is a LinearLayout; the value is
		// that layout's first child.
		RelativeLayout row = (RelativeLayout) screen.findViewById(id);
		if (row.getVisibility() != View.VISIBLE) {
			return null;
		}
		return ((TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void profileFromPeopleListShowsTheUserAndRecordsTheVisit() throws Exception {
		// Position 0 is user 100, 小雨: the later visit check reads 100's visits.
		UserInfoActivity profile = openFromPeople(0);
		assertEquals("小雨", text(profile, R.id.tv_title));
		assertEquals("24岁", text(profile, R.id.userinfo_tv_age));
		assertEquals("北京东城", text(profile, R.id.userinfo_tv_city));
		assertEquals("距离你3公里", text(profile, R.id.userinfo_tv_distance));
		assertEquals("北京的阳光很好，想找个人一起看。",
				((TextView) ((ViewGroup) profile.findViewById(R.id.userinfo_desc_rl)).getChildAt(0)).getText().toString());
		assertEquals("160cm", row(profile, R.id.userinfo_basic_height_rl));
		assertEquals("苗条", row(profile, R.id.userinfo_basic_bodybuild_rl));
		assertEquals("不限", row(profile, R.id.userinfo_mt_education));
		HorizontalListView gallery = (HorizontalListView) profile.findViewById(R.id.other_gallery);
		Host.waitUntil(() -> gallery.getAdapter() != null);
		// Before any upload in this test, user 100's gallery has one photo.
		assertEquals(1, gallery.getAdapter().getCount());
		// Opening the profile records that the viewer visited 100; the record's other user is the
		// viewer.
		Host.waitUntil(() -> {
			WindowDownShowBean visit = VisitApi.getVisits(context, 100);
			return visit != null && visit.getOtherUserId() == me;
		});

		// The next button starts another profile and finishes this one; the next user's id is a
		// Long extra named "uid".
		profile.findViewById(R.id.other_btn_next).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertTrue(profile.isFinishing());
		UserInfoActivity nextProfile = open(UserInfoActivity.class, next);
		long nextUid = (Long) next.getSerializableExtra("uid");
		assertEquals(Store.textOf(Store.user(nextUid), "nickname"), text(nextProfile, R.id.tv_title));
	}

	@Test
	public void unsetDetailsShowAsSecretOrAnyAndAreLeftOutForAMessage() throws Exception {
		// A user added with no details set, opened directly by id instead of through the list.
		long bare = Store.addUser(1, 22).get("id").getAsLong();
		Intent intent = new Intent(context, UserInfoActivity.class).putExtra("uid", bare);
		UserInfoActivity profile = open(UserInfoActivity.class, intent);
		// On the full profile, unset basic and detail rows read 保密, an unset mate requirement
		// reads 不限, and distance stays empty.
		assertEquals("保密", row(profile, R.id.userinfo_basic_education_rl));
		assertEquals("保密", row(profile, R.id.userinfo_detail_car_rl));
		assertEquals("不限", row(profile, R.id.userinfo_mt_p));
		assertEquals("", text(profile, R.id.userinfo_tv_distance));

		// The message profile hides these same unset rows, so row() returns null for each.
		UserInfoForMsgActivity forMsg = open(UserInfoForMsgActivity.class,
				new Intent(context, UserInfoForMsgActivity.class).putExtra("uid", bare));
		assertEquals(null, row(forMsg, R.id.userinfo_basic_education_rl));
		assertEquals(null, row(forMsg, R.id.userinfo_detail_car_rl));
		assertEquals(null, row(forMsg, R.id.userinfo_mt_p));
	}

	@Test
	public void greetLikeBlacklistAndTheUnreadBanner() throws Exception {
		// A greeting from 102 leaves the viewer with unread mail, which later makes the unread
		// banner show.
		MessageService.sayHelloIfAllowed(context, 102, me, 1);
		// MainActivity is built first so its static tab group and tab host exist when the banner
		// is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity profile = openFromPeople(0);
		Button hello = (Button) profile.findViewById(R.id.other_btn_hello);
		Button like = (Button) profile.findViewById(R.id.other_btn_like);
		// Each button works once, shows its toast, and then stops being clickable.
		hello.performClick();
		Host.waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
		like.performClick();
		Host.waitUntil(() -> "已经加入到您的喜欢列表中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(hello.isClickable());
		assertFalse(like.isClickable());
		// User 100's greeting and like counts are each 1, and the two actions leave two unread
		// items in 100's inbox.
		assertEquals(1, UserApi.getUser(context, 100).getCall());
		assertEquals(1, UserApi.getUser(context, 100).getLike());
		assertEquals(2, MessageService.getUnreadCount(RuntimeEnvironment.getApplication(), 100));

		// The blacklist toast is checked at once, with no wait.
		profile.findViewById(R.id.other_btn_black).performClick();
		assertEquals("已将小雨加入黑名单", ShadowToast.getTextOfLatestToast());

		// The banner shows because the viewer has unread mail. Clicking it selects the mail tab,
		// starts MainActivity and finishes the profile.
		View banner = profile.findViewById(R.id.notic_banner_ll_main);
		Host.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		assertEquals(R.id.main_mail, MainActivity.tabGroup.getCheckedRadioButtonId());
		assertEquals("tab_Mail", main.getTabHost().getCurrentTabTag());
		Intent back = shadowOf(profile).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void reportNeedsTextThenIsStored() throws Exception {
		UserInfoActivity profile = openFromPeople(0);
		// The report screen is built from the intent the profile started.
		profile.findViewById(R.id.other_btn_report).performClick();
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		// With empty text the report is refused with a toast and the screen stays open.
		report.findViewById(R.id.btn_right).performClick();
		assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		((EditText) report.findViewById(R.id.report_btn_check)).setText("发广告");
		report.findViewById(R.id.btn_right).performClick();
		Host.waitUntil(() -> report.isFinishing());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// A stored report is an array of reporter id, reported id and text, all as strings.
		String[] stored = SysCalls.reports().get(0);
		assertEquals(String.valueOf(me), stored[0]);
		assertEquals("100", stored[1]);
		assertEquals("发广告", stored[2]);
	}

	@Test
	public void albumPagesThroughThePhotosWithTheDots() throws Exception {
		// A 300x200 PNG is written to a temp file and uploaded to user 100. The expected result 2
		// matches the gallery count once the profile opens.
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
		assertEquals(2, FileUploadApi.uploadFile(context, 100, photo));
		UserInfoActivity profile = openFromPeople(0);
		HorizontalListView gallery = (HorizontalListView) profile.findViewById(R.id.other_gallery);
		Host.waitUntil(() -> gallery.getAdapter() != null);
		assertEquals(2, gallery.getAdapter().getCount());
		// Clicking item 1 opens the album at page 1. The current page's dot is disabled, the other
		// shown dot enabled, and the third dot hidden because there are only two photos.
		gallery.performItemClick(null, 1, 1);
		Intent intent = shadowOf(profile).getNextStartedActivity();
		AlbumShowActivity album = Robolectric.buildActivity(AlbumShowActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) album.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) album.findViewById(R.id.image_to_show_dots);
		assertEquals(1, pager.getCurrentItem());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals(View.GONE, dots.getChildAt(2).getVisibility());

		// Moving to page 0 swaps which dot is disabled. Clicking dot 1 moves the pager back to
		// page 1.
		pager.setCurrentItem(0);
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());

		// each page ends on its full picture, which the loader decodes at a fraction of its size:
		// the upload (300x200) at half, the data user's 480x800 picture off Wi-Fi at a quarter
		assertEquals(new HashSet<String>(Arrays.asList("150x100", "120x200")), pictures(pager));
		// The shadow's active network is set to a connected Wi-Fi network. The album is then
		// rebuilt from the same intent, so the loader picks the larger picture.
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		album = Robolectric.buildActivity(AlbumShowActivity.class, intent).setup().get();
		// on Wi-Fi the picture itself (800x800), at an eighth
		assertEquals(new HashSet<String>(Arrays.asList("150x100", "100x100")),
				pictures((ViewPager) album.findViewById(R.id.viewpager)));
	}

	@Test
	public void albumOfTwelvePhotosOpensAtTheLastAndSwipesPastTheDots() throws Exception {
		// A tiny 30x20 picture is uploaded twelve times to the viewer's own album, and the album
		// is opened at index 11, the last.
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
		for (int i = 0; i < 12; i++) {
			FileUploadApi.uploadFile(context, me, photo);
		}
		ArrayList<String> paths = new ArrayList<String>(UserApi.getMyAlbumPhotos(context, me));
		assertEquals(12, paths.size());
		AlbumShowActivity album = Robolectric.buildActivity(AlbumShowActivity.class, new Intent(context,
				AlbumShowActivity.class).putStringArrayListExtra("albumPathList", paths).putExtra("position", 11)).setup().get();
		ViewPager pager = (ViewPager) album.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) album.findViewById(R.id.image_to_show_dots);
		assertEquals(11, pager.getCurrentItem());
		// At page 9 dot 9 is disabled; moving to page 10 enables it again.
		pager.setCurrentItem(9);
		assertFalse(dots.getChildAt(9).isEnabled());
		pager.setCurrentItem(10);
		assertEquals(10, pager.getCurrentItem());
		assertTrue(dots.getChildAt(9).isEnabled());
	}

	/**
	 * Settles, then collects each pager child's bitmap size as "WxH". Only pages the pager has
	 * created count, and a set drops duplicates and ignores order.
	 */
	static Set<String> pictures(ViewPager pager) throws Exception {
		Host.settle(300);
		Set<String> sizes = new HashSet<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			Bitmap b = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
			sizes.add(b.getWidth() + "x" + b.getHeight());
		}
		return sizes;
	}

	@Test
	public void profileForAMessageFromTheVisitorBarLeadsToThePayWall() throws Exception {
		// Records that user 100 viewed the viewer. The one-element array lets the lambda keep the
		// visit record it finds.
		UserApi.markViewed(context, 100, me);
		WindowDownShowBean[] visit = new WindowDownShowBean[1];
		Host.waitUntil(() -> (visit[0] = VisitApi.getVisits(context, me)) != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The popup is built on the main screen from that record; clicking its content starts the
		// message profile from main.
		BottomPopup bar = new BottomPopup(main, visit[0]);
		bar.getContentView().performClick();
		UserInfoForMsgActivity profile = open(UserInfoForMsgActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("小雨", text(profile, R.id.tv_title));
		assertEquals("苗条", row(profile, R.id.userinfo_basic_bodybuild_rl));
		// The message profile hides the mate education row that the full profile shows as 不限.
		assertEquals(null, row(profile, R.id.userinfo_mt_education));
		// For an unpaid viewer, both a touch on the input and the send button open the pay wall.
		profile.findViewById(R.id.et_sendmessage).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(NoFeeMessageActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		profile.findViewById(R.id.btn_send).performClick();
		assertEquals(NoFeeMessageActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}
}
