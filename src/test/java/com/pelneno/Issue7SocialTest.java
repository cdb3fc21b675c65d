/*
 * Robolectric tests for the social features reached from the main screen's tabs: love show, one
 * sight, couple face, drift bottle, feedback, and the daily allowance on each. tab() builds
 * MainActivity, clicks a tab's radio button and builds the activity held by the current tab spec.
 * next() follows the last started intent after checking its class. use() spends daily uses ahead
 * of time through ComponentService.saveCount. takePhoto() draws a 200x200 picture with the asked
 * number of skin-coloured patches and returns it as the camera's or gallery's result. setUp clears
 * the static love show cache and logs in a viewer kept in `me`.
 */
package com.pelneno;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.activity.ChatActivity;
import com.pelneno.activity.FeeBackActivity;
import com.pelneno.activity.FuqixiangActivity;
import com.pelneno.activity.LoverItemActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.OneSightActivity;
import com.pelneno.activity.OtherSettingActivity;
import com.pelneno.activity.PiaoLiuPingActivity;
import com.pelneno.activity.UserInfoActivity;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ComponentService;
import com.pelneno.service.LoveShowService;
import com.pelneno.util.RegionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.ComponentCalls;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: love show, one sight, couple face, drift bottle and feedback, from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class Issue7SocialTest {
	/**
	 * The colour painted into each face patch of the drawn pictures; everything else is white.
	 */
	private static final int SKIN = 0xFFE0A080;
	/**
	 * The application context, used for count and login calls.
	 */
	private Context context;
	/**
	 * The first logged-in user. A later login() does not change it, so it keeps naming the drift
	 * bottle's thrower.
	 */
	private long me;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		// The love shows are cached in a static field; clearing it makes each test load from the
		// first page.
		LoveShowService.loveShows = null;
		me = login();
	}

	/**
	 * Also used to switch to a second user partway through a test. Today's login is saved for each
	 * new id.
	 */
	private long login() {
		long id = Host.login(0, 30, "想认识新朋友");
		RegionData.saveLoginToday(context, id); // today's login is recorded: the main window starts no daily pick
		return id;
	}

	@Test
	public void loveShowStepsThroughStoriesAndPages() throws Exception {
		Activity lover = tab(R.id.main_lovershow);
		Host.waitUntil(() -> text(lover, R.id.lover_tv_title).equals("一次打招呼，一辈子的缘分"));
		assertTrue(text(lover, R.id.lover_tv_description).contains("在网上随手"));
		assertEquals("相恋两年", text(lover, R.id.lover_tv_time));
		assertTrue(((ImageView) lover.findViewById(R.id.lover_iv_photo)).getDrawable() instanceof BitmapDrawable);
		// Five clicks pass the first page of five stories, which makes the sixth load.
		for (int i = 0; i < 5; i++) {
			lover.findViewById(R.id.loveshow_next).performClick();
		}
		// past the first page of five the next page loads: the sixth and last story
		Host.waitUntil(() -> text(lover, R.id.lover_tv_title).equals("异地也挡不住的喜欢"));
		// past the end nothing more comes: the loader closes and the arrows step back from one past the last
		lover.findViewById(R.id.loveshow_next).performClick();
		// Another next past the last story shows the loader dialog, which closes once nothing more
		// arrives.
		Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Counting stories from 0, the overshoot leaves the position at 6, one past the last (5).
		// Two back steps give 4, the fifth story.
		lover.findViewById(R.id.loveshow_prew).performClick();
		lover.findViewById(R.id.loveshow_prew).performClick();
		assertEquals("天生一对，原来是真的", text(lover, R.id.lover_tv_title));

		// The story screen opens for the current story. After a short settle its text is split
		// between the space beside the picture and the space below it.
		lover.findViewById(R.id.lover_btn_gotoshow).performClick();
		Activity item = next(lover, LoverItemActivity.class);
		Host.settle(100);
		String right = text(item, R.id.test_tv_right);
		String bottom = text(item, R.id.test_tv_bottom);
		assertEquals("天生一对，原来是真的", text(item, R.id.tv_title));
		// beside the picture as much as fits (under the host's text measure, all of it), the rest below
		assertTrue(right.startsWith("玩夫妻相的时候"));
		assertTrue((right + bottom).endsWith("后来，我们真的成了情侣。"));
	}

	@Test
	public void oneSightLikesAndSkipsCountingEachUse() throws Exception {
		// Each one-sight screen shows a candidate. Showing a picture counts as a use, so three
		// screens end with a count of 3. The first pixel's colour tells the candidates apart.
		Activity sight = accost(R.id.accost_dashan, OneSightActivity.class);
		int first = photoColour(sight, R.id.act_onesight_iv_icon);
		sight.findViewById(R.id.act_onesight_btn_like).performClick();
		Host.waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
		Activity second = next(sight, OneSightActivity.class);
		assertNotEquals(first, photoColour(second, R.id.act_onesight_iv_icon));
		second.findViewById(R.id.act_onesight_btn_notlike).performClick();
		photoColour(next(second, OneSightActivity.class), R.id.act_onesight_iv_icon);
		Host.waitUntil(() -> ComponentService.getCount(context, me, 3).getUseNum() == 3);
	}

	@Test
	public void coupleFaceFindsAMatchForOneFace() throws Exception {
		FuqixiangActivity face = (FuqixiangActivity) accost(R.id.accost_fuqixiang, FuqixiangActivity.class);
		// One face from the gallery. After a match the other picture shows, and the couple-face
		// count goes to 1.
		takePhoto(face, 1, true);
		face.findViewById(R.id.fuqixiang_btn_start).performClick();
		View other = face.findViewById(R.id.fuqixiang_imgview_otherpic);
		Host.waitUntil(() -> other.getVisibility() == View.VISIBLE);
		assertEquals("点击对方头像进入个人主页 更深入的了解Ta", text(face, R.id.fuqixiang_tv_msg));
		Host.waitUntil(() -> ComponentService.getCount(context, me, 2).getUseNum() == 1);
		// The other picture opens the matched user's profile; that user's sex is 1.
		other.performClick();
		Intent profile = shadowOf(face).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(1, Store.intOf(Store.user((Long) profile.getSerializableExtra("uid")), "sex"));
		face.findViewById(R.id.fuqixiang_btn_call).performClick();
		Host.waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void coupleFaceWantsExactlyOneFace() throws Exception {
		// Built directly, not through the tabs. Item 0 of the chooser is the camera.
		FuqixiangActivity face = Robolectric.buildActivity(FuqixiangActivity.class).setup().get();
		face.findViewById(R.id.fuqixiang_iv_upload).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
		// The camera's output file is deleted so that reading the result fails.
		new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null); // the camera wrote nothing
		assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
		// -1 takes no new photo and keeps the failed state; 0 draws an all-white picture; 2 draws
		// two patches. Each case gets the same refusal. The reset makes the assertion see only the
		// toast from this click.
		for (int faces : new int[] { -1, 0, 2 }) {
			if (faces >= 0) {
				takePhoto(face, faces);
			}
			ShadowToast.reset();
			face.findViewById(R.id.fuqixiang_btn_start).performClick();
			assertEquals("请上传正面照片", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(View.GONE, face.findViewById(R.id.fuqixiang_imgview_otherpic).getVisibility());
	}

	@Test
	public void driftBottleThrownByOneIsPickedByAnother() throws Exception {
		// Bottles are kept in a static list; clearing it lets the thrown bottle be the only one.
		ComponentCalls.bottles.clear();
		long thrower = me;
		PiaoLiuPingActivity sea = (PiaoLiuPingActivity) accost(R.id.accost_piaoliu, PiaoLiuPingActivity.class);
		// The buttons get their listeners only after the screen finishes loading, so clicks wait
		// for them.
		Host.waitUntil(() -> sea.findViewById(R.id.piaoliuping_drop).hasOnClickListeners());
		sea.findViewById(R.id.piaoliuping_drop).performClick();
		Dialog write = ShadowDialog.getLatestDialog();
		// OK with empty content is refused with a toast. With text the dialog closes, and one
		// bottle and one drift bottle use are recorded.
		write.findViewById(R.id.piaoliuping_btn_ok).performClick();
		assertEquals("请输入漂流瓶的内容", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.piaoliuping_writemsg_edittext_content)).setText("周末一起去看海吧");
		write.findViewById(R.id.piaoliuping_btn_ok).performClick();
		assertFalse(write.isShowing());
		Host.waitUntil(() -> ComponentCalls.bottles.size() == 1 && ComponentService.getCount(context, thrower, 1).getUseNum() == 1);

		// A second user logs in, so the pick-up is made by someone other than the thrower.
		login();
		PiaoLiuPingActivity other = Robolectric.buildActivity(PiaoLiuPingActivity.class).setup().get();
		Host.waitUntil(() -> other.findViewById(R.id.piaoliuping_pick_up).hasOnClickListeners());
		other.findViewById(R.id.piaoliuping_pick_up).performClick();
		View bottle = other.findViewById(R.id.piaoliuping_iv_bottle);
		Host.waitUntil(() -> bottle.getVisibility() == View.VISIBLE);
		bottle.performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("周末一起去看海吧", text(detail, R.id.piaoliuping_msg_detail_tv));
		assertEquals("30岁", text(detail, R.id.piaoliuping_msg_age));
		assertEquals("北京", text(detail, R.id.piaoliuping_msg_city));
		// OK in the detail opens a chat whose other user id is the thrower.
		detail.findViewById(R.id.piaoliuping_btn_ok).performClick();
		Intent chat = shadowOf(other).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(thrower, chat.getLongExtra("otheruserid", 0));

		// The only bottle was already picked, so a second pick finds nothing.
		other.findViewById(R.id.piaoliuping_pick_up).performClick();
		Host.waitUntil(() -> "很遗憾，什么都没有捞到".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachFeatureStopsAtItsDailyAllowance() throws Exception {
		// Five drift bottle uses are spent; both pick-up and drop are then refused with the same
		// toast, with a reset between them.
		use(1, 5);
		PiaoLiuPingActivity sea = Robolectric.buildActivity(PiaoLiuPingActivity.class).setup().get();
		Host.waitUntil(() -> sea.findViewById(R.id.piaoliuping_pick_up).hasOnClickListeners());
		sea.findViewById(R.id.piaoliuping_pick_up).performClick();
		assertEquals("每天最多5次，明天在来吧", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		sea.findViewById(R.id.piaoliuping_drop).performClick();
		assertEquals("每天最多5次，明天在来吧", ShadowToast.getTextOfLatestToast());

		// Three couple-face uses are spent; starting is refused and no match picture appears.
		use(2, 3);
		FuqixiangActivity face = Robolectric.buildActivity(FuqixiangActivity.class).setup().get();
		takePhoto(face, 1);
		face.findViewById(R.id.fuqixiang_btn_start).performClick();
		Host.waitUntil(() -> "每天最多只能玩3次,明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, face.findViewById(R.id.fuqixiang_imgview_otherpic).getVisibility());

		// the picture shown is the day's last use, so no like follows it
		use(3, 19);
		// Nineteen uses are spent; showing this picture makes the twentieth, so the like is
		// refused and the screen stays open.
		Activity sight = Robolectric.buildActivity(OneSightActivity.class).setup().get();
		photoColour(sight, R.id.act_onesight_iv_icon);
		sight.findViewById(R.id.act_onesight_btn_like).performClick();
		assertEquals("每天最多20次，明天在来吧", ShadowToast.getTextOfLatestToast());
		assertFalse(sight.isFinishing());
	}

	@Test
	public void feedbackIsSentFromOtherSettings() throws Exception {
		// The path goes from the my-info tab to other settings to feedback. Empty text is refused,
		// and sent text shows thanks and closes the screen.
		Activity myinfo = tab(R.id.main_myinfo);
		myinfo.findViewById(R.id.myinfo_rl_othersetting).performClick();
		Activity settings = next(myinfo, OtherSettingActivity.class);
		settings.findViewById(R.id.myinfo_rl_feedback).performClick();
		Activity feedback = next(settings, FeeBackActivity.class);
		feedback.findViewById(R.id.fb_btn_send).performClick();
		assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.fb_ed_feedback)).setText("希望多一些同城活动");
		feedback.findViewById(R.id.fb_btn_send).performClick();
		Host.waitUntil(() -> "您的意见我们已经收到，谢谢".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
	}

	/** Opens a tab of the main screen as the user taps it, and the screen the tab holds. */
	private static Activity tab(int radio) throws Exception {
		// tabGroup and tabHost are static fields on MainActivity. The tab's content intent is
		// built as a standalone activity instead of being hosted in the tab.
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.tabGroup.findViewById(radio).performClick();
		return start(shadowOf(shadowOf(MainActivity.tabHost).getCurrentTabSpec()).getContentAsIntent());
	}

	/** From the 搭讪 tab, one of its games. */
	private static Activity accost(int game, Class<?> expected) throws Exception {
		Activity accost = tab(R.id.main_accost);
		accost.findViewById(game).performClick();
		return next(accost, expected);
	}

	/** Follows the screen the activity started last. */
	private static Activity next(Activity from, Class<?> expected) throws Exception {
		// The class is checked before building, so a wrong screen fails with both class names.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(intent);
	}

	private static Activity start(Intent intent) throws Exception {
		// The class is loaded by the component name; asSubclass throws if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Waits for the candidate's photo and gives its colour. */
	private static int photoColour(Activity activity, int id) throws Exception {
		// Waits until the image has a bitmap, then reads the pixel at (0,0).
		ImageView photo = (ImageView) activity.findViewById(id);
		Host.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
	}

	/** Spends uses of a feature (1 drift bottle, 2 couple face, 3 one sight) as the app counts them. */
	private void use(int type, int times) {
		// Each saveCount call records one use of the given type for the viewer.
		for (int i = 0; i < times; i++) {
			ComponentService.saveCount(context, me, type);
		}
	}

	/** Picks 拍照 and plays the camera: a picture with the given number of faces, each a patch of skin tone. */
	private static void takePhoto(FuqixiangActivity activity, int faces) throws Exception {
		takePhoto(activity, faces, false);
	}

	/** Picks 拍照 or 相册 and plays the camera or the gallery with such a picture. */
	private static void takePhoto(FuqixiangActivity activity, int faces, boolean gallery) throws Exception {
		// The upload button opens a chooser: item 0 is the camera, item 1 the gallery. The
		// intent's action is checked to match the choice.
		activity.findViewById(R.id.fuqixiang_iv_upload).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(gallery ? 1 : 0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(gallery ? Intent.ACTION_GET_CONTENT : MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// A face patch is rows 70 to 129 by columns 20 to 79, plus columns 120 to 179 when
				// there is more than one face. With 0 faces the whole picture stays white.
				boolean face = y >= 70 && y < 130 && (x >= 20 && x < 80 || faces > 1 && x >= 120 && x < 180);
				picture.setPixel(x, y, faces > 0 && face ? SKIN : Color.WHITE);
			}
		}
		// The camera writes to the file named in EXTRA_OUTPUT and returns a null intent. The
		// gallery returns a cache file's Uri as the result's data.
		File file = gallery ? new File(activity.getCacheDir(), "gallery.jpg")
				: new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// JPEG at quality 90 is lossy, so the saved pixels are close to the drawn colours but not
		// always equal.
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, gallery ? new Intent().setData(Uri.fromFile(file)) : null);
	}
}
