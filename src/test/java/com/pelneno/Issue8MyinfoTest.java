/*
 * Tests the profile tab of the main screen with Robolectric, against the backend that the base
 * class starts and logs into. Each test gets the tab through myinfo(), acts on it as a person
 * would, then checks the views, toasts, dialogs and the backend Store. The avatar and album tests
 * write real JPEG files and return them as camera, crop or gallery results, so the whole upload
 * path runs. The album strip is an AdapterView whose last cell is an upload cell while there are
 * fewer than five photos; gallery() and tap() reach it.
 */
package com.pelneno;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.activity.*;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.FileUploadApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import backend.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class Issue8MyinfoTest extends Issue8BaseTest {

	/** The fifth tab of the main screen, as the app shows it. */
	MyinfoActivity myinfo() throws Exception {
		// The tab content is not started by the main screen. The current tab spec holds an intent,
		// and the test builds the activity from it to get a real MyinfoActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_myinfo);
		Intent tab = shadowOf(shadowOf(MainActivity.tabHost).getCurrentTabSpec()).getContentAsIntent();
		MyinfoActivity my = Robolectric.buildActivity(MyinfoActivity.class, tab).setup().get();
		// Loading is asynchronous. An empty title or an empty strip means the profile or album
		// reply has not arrived yet.
		Host.waitUntil(() -> text(my, R.id.tv_title).length() > 0 && gallery(my).getChildCount() > 0);
		return my;
	}

	static ViewGroup gallery(Activity my) {
		return (ViewGroup) my.findViewById(R.id.myinfo_gallery);
	}

	/** A tap on a cell of the album strip. */
	static void tap(Activity my, int position) {
		AdapterView<?> strip = (AdapterView<?>) gallery(my);
		// performItemClick runs the item click listener as a real tap would. The view, position
		// and id all come from the cell position, so 0 is the leftmost cell.
		strip.performItemClick(strip.getChildAt(position), position, position);
	}

	@Test
	public void showsTheProfileAndOpensEachRow() throws Exception {
		// These values go into the shared Store user before the screen is built, so its first load
		// returns them. Province 2 with city 4 is expected to show as 上海徐汇.
		user.addProperty("nickname", "小林");
		user.addProperty("inhabitProvinceId", 2);
		user.addProperty("inhabitCityId", 4);
		user.addProperty("desc", "喜欢旅行和看书的普通人");
		MyinfoActivity my = myinfo();
		assertEquals("小林", text(my, R.id.tv_title));
		assertEquals("28岁", text(my, R.id.myinfo_tv_age));
		assertEquals("上海徐汇", text(my, R.id.myinfo_tv_city));
		assertEquals(android.os.Build.MODEL, text(my, R.id.myinfo_textview_phonemode));
		View feeling = my.findViewById(R.id.myinfo_rl_myfeeling_detail);
		assertEquals(View.VISIBLE, feeling.getVisibility());
		assertEquals("喜欢旅行和看书的普通人", ((TextView) ((ViewGroup) feeling).getChildAt(0)).getText().toString());
		// With no album photos the strip holds just the upload cell. This is why myinfo() waits
		// for at least one child rather than for photos.
		assertEquals(1, gallery(my).getChildCount()); // the upload cell only

		// Each row pairs a clickable layout with the screen it must start. started() takes each
		// launched intent off the queue, so every click is matched against its own launch.
		Object[][] rows = { { R.id.myinfo_rl_mydetail, MyDetailActivity.class },
				{ R.id.myinfo_rl_myfeeling, MyFeelingActivity.class },
				{ R.id.myinto_rl_mylifestyle, MyLifeStylesActivity.class },
				{ R.id.myinfo_rl_myterm, MyTermsActivity.class },
				{ R.id.myinfo_rl_othersetting, OtherSettingActivity.class },
				{ R.id.myinfo_rl_treasure, TreasureActivity.class },
				{ R.id.myinfo_rl_integrity, IntegritySettingActivity.class },
				{ R.id.myinfo_rl_safetycenter, SafetyCenterWebViewActivity.class },
				{ R.id.myinfo_rl_apprecommend, AppRecommendActivity.class } };
		for (Object[] row : rows) {
			click(my, (Integer) row[0]);
			// Peeking leaves the intent queued for started() on the next line. The peeked copy is
			// kept to read the url extra.
			Intent started = shadowOf(my).peekNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), started(my));
			if (row[1] == SafetyCenterWebViewActivity.class) {
				assertEquals("http://www.datingsite.example/safety/safety.jsp", started.getStringExtra("url_extra"));
			}
		}

		// Back on this tab asks for confirmation instead of finishing.
		my.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(alert().endsWith("确定要退出应用吗？"));
	}

	@Test
	public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
		MyinfoActivity my = myinfo();
		click(my, R.id.myinfo_ll_avatar);
		assertEquals("图片来源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Item 0 of the source chooser is the camera; the gallery test uses item 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(my).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names its output file through EXTRA_OUTPUT. Writing a JPEG there gives
		// the result handler a file to read, even though the result data is null.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(my).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult crop = shadowOf(my).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The first crop result carries no image and must give the read-failure toast. The second
		// points at a real JPEG and starts the upload.
		shadowOf(my).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 500)); // no bitmap
		assertEquals("图片读取失败", toast());
		File cropped = picture(new File(my.getCacheDir(), "cropped.jpg"));
		shadowOf(my).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
		assertEquals("图片正在上传，请稍候！", toast());

		// The upload runs in the background. Two cells means the new photo plus the upload cell.
		Host.waitUntil(() -> gallery(my).getChildCount() == 2);
		assertEquals("上传成功", toast());
		// The uploaded path becomes the user's icon and is also a key in the photo store.
		String path = Store.user(uid).get("icon").getAsString();
		assertTrue(Store.photos.containsKey(path));
		// The new photo sits first, before the upload cell. Its image loads separately, hence the
		// second wait.
		ImageView photo = gallery(my).getChildAt(0).findViewById(R.id.horiz_list_iv_photo);
		Host.waitUntil(() -> photo.getDrawable() != null);
	}

	@Test
	public void uploadCellTakesAGalleryPictureAndReportsAFailure() throws Exception {
		MyinfoActivity my = myinfo();
		tap(my, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File chosen = picture(new File(my.getCacheDir(), "chosen.jpg"));
		// The user is removed after the picture is chosen but before the result arrives. This
		// makes the upload fail on the server side.
		Store.users.remove(uid); // the server no longer knows the user: it refuses the file
		shadowOf(my).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		Host.waitUntil(() -> "上传失败,请重新上传".equals(toast()));
	}

	@Test
	public void theStripEndsWithAnUploadCellWhileUnderFivePhotos() throws Exception {
		// Four uploads through the service API fill the album before the screen opens, so the
		// upload cell is fifth.
		File jpg = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"));
		for (int i = 0; i < 4; i++) {
			FileUploadApi.uploadFile(RuntimeEnvironment.getApplication(), uid, jpg);
		}
		MyinfoActivity four = myinfo();
		Host.waitUntil(() -> gallery(four).getChildCount() == 5);
		// The upload cell is the adapter item "upload", while photos are paths that start with
		// "upload/".
		assertEquals("upload", ((AdapterView<?>) gallery(four)).getAdapter().getItem(4));
		tap(four, 0);
		// Null holds because no dialog has been shown yet in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a photo is no upload cell
		tap(four, 4);
		assertEquals("图片来源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// After a fifth upload a new screen still shows five cells, but all of them are photos and
		// no upload cell remains.
		FileUploadApi.uploadFile(RuntimeEnvironment.getApplication(), uid, jpg);
		MyinfoActivity five = open(MyinfoActivity.class);
		Host.waitUntil(() -> gallery(five).getChildCount() == 5);
		for (int i = 0; i < 5; i++) {
			assertTrue(((String) ((AdapterView<?>) gallery(five)).getAdapter().getItem(i)).startsWith("upload/"));
		}
	}
}
