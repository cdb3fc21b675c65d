/*
 * Tests the screens reached from the settings screen and the side screens of the profile tab:
 * account, message settings, matchmaker and assistant services, recommended apps, the picture
 * album and the safety centre. A screen is either followed from a settings click with next(),
 * which asserts the started class and builds it from the same intent, or opened directly.
 * Server-backed screens are checked by waiting for toasts and visibility changes. Some tests then
 * remove the user from Store or change the stored login id to drive the failure and fallback
 * paths. Local state is checked by reopening a screen or reading files: the message toggles, the
 * album folder and the downloaded apk.
 */
package com.pelneno;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelneno.activity.*;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.DownloadService;
import com.pelneno.service.HongniangService;
import com.pelneno.service.UserApi;
import com.pelneno.storage.StoragePaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class Issue8SettingsTest extends Issue8BaseTest {

	static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void accountCreatesSwitchesOrRegisters() throws Exception {
		OtherSettingActivity other = open(OtherSettingActivity.class);
		click(other, R.id.myinfo_rl_account);
		MyAccountActivity account = next(other, MyAccountActivity.class);
		// Without a user name the label shows the numeric uid, and the create button is shown.
		Host.waitUntil(() -> text(account, R.id.account_tv_name).equals("用户名:" + uid));
		assertTrue(account.findViewById(R.id.account_btn_create).isShown());
		click(account, R.id.account_btn_create);
		assertEquals(RegUserNameActivity.class.getName(), started(account));
		// Switching accounts starts the login screen and finishes both this screen and the
		// settings screen behind it.
		click(account, R.id.account_btn_switch);
		assertEquals(LoginActivity.class.getName(), started(account));
		assertTrue(account.isFinishing() && other.isFinishing());

		// Once the Store user has a name it replaces the uid, and the create button is hidden.
		user.addProperty("username", "xiaolin88");
		MyAccountActivity named = open(MyAccountActivity.class);
		Host.waitUntil(() -> text(named, R.id.account_tv_name).equals("用户名:xiaolin88"));
		assertFalse(named.findViewById(R.id.account_btn_create).isShown());

		// With stored login id 0 the account screen has no user, so it starts the sex choice
		// screen instead.
		UserApi.saveLoginId(named, 0);
		Activity none = open(MyAccountActivity.class);
		assertEquals(ChooseSexActivity.class.getName(), started(none));
	}

	@Test
	public void messageSettingsKeepTheirState() throws Exception {
		OtherSettingActivity other = open(OtherSettingActivity.class);
		click(other, R.id.othersetting_tab_msg);
		AppSettingActivity s = next(other, AppSettingActivity.class);
		// The defaults are sound and vibrate on, night off. Each click toggles a box, and a new
		// screen must show the changed state.
		assertTrue(checked(s, R.id.msgsetting_cb_sound) && checked(s, R.id.msgsetting_cb_vibrate));
		assertFalse(checked(s, R.id.msgsetting_cb_night));
		click(s, R.id.msgsetting_cb_sound);
		click(s, R.id.msgsetting_cb_night);
		AppSettingActivity again = open(AppSettingActivity.class);
		assertFalse(checked(again, R.id.msgsetting_cb_sound));
		assertTrue(checked(again, R.id.msgsetting_cb_vibrate) && checked(again, R.id.msgsetting_cb_night));
	}

	@Test
	public void matchmakerServiceOpensOnce() throws Exception {
		OtherSettingActivity other = open(OtherSettingActivity.class);
		click(other, R.id.othersetting_tab_hongniangsetting);
		HongniangSettingActivity h = next(other, HongniangSettingActivity.class);
		// The open button is visible only while the service is not yet open for this user.
		loaded();
		assertTrue(h.findViewById(R.id.registe_btn_registe).isShown());
		click(h, R.id.registe_btn_registe);
		Host.waitUntil(() -> "服务开通成功".equals(toast()));
		assertFalse(h.findViewById(R.id.registe_btn_registe).isShown());
		HongniangSettingActivity again = open(HongniangSettingActivity.class);
		Host.waitUntil(() -> !again.findViewById(R.id.registe_btn_registe).isShown());

		// Once the user is removed from Store, the server refuses the open request and the failure
		// toast appears.
		Store.users.remove(uid);
		HongniangSettingActivity unknown = open(HongniangSettingActivity.class);
		click(unknown, R.id.registe_btn_registe);
		Host.waitUntil(() -> "开通失败，请稍后再试。".equals(toast()));
	}

	@Test
	public void assistantLoadsWithoutWritingAndStoresChanges() throws Exception {
		HongniangService service = new HongniangService();
		// Both values are stored as 1 before the screen opens. The screen must show this as the
		// checked box with rb_part selected.
		service.updateSettingCount(RuntimeEnvironment.getApplication(), uid, 1);
		service.updateSettingStatus(RuntimeEnvironment.getApplication(), uid, 1);
		OtherSettingActivity other = open(OtherSettingActivity.class);
		click(other, R.id.othersetting_tab_zhushou);
		ZhushouSettingActivity z = next(other, ZhushouSettingActivity.class);
		Host.waitUntil(() -> checked(z, R.id.cb_hongniangsetting) && checked(z, R.id.rb_part));
		assertFalse(checked(z, R.id.rb_all));
		// After a second with no toast, loading the stored state has saved nothing; each change
		// below does show a toast.
		Host.settle(1000);
		assertNull(toast()); // showing the stored state wrote nothing

		click(z, R.id.cb_hongniangsetting);
		Host.waitUntil(() -> "小助手设置成功".equals(toast()));
		// Unchecking stores state 0. Choosing rb_all clears rb_part and stores reply mode 0.
		assertEquals(0, service.getHongniangState(z, uid));
		click(z, R.id.rb_all);
		Host.waitUntil(() -> "自动回复设置成功".equals(toast()));
		assertFalse(checked(z, R.id.rb_part));
		assertEquals(0, service.getReplyMode(z, uid));
	}

	@Test
	public void recommendedAppsListAndARowDownloadsItsApp() throws Exception {
		Robolectric.buildService(DownloadService.class).create(); // the splash screen starts it
		AppRecommendActivity a = open(AppRecommendActivity.class);
		ListView list = (ListView) a.findViewById(R.id.app_listview_recommend);
		// The list must show three apps. Only the first row is checked, by its name, description
		// and icon.
		Host.waitUntil(() -> list.getChildCount() == 3);
		View row = list.getChildAt(0);
		assertEquals("星座缘分", text(row, R.id.app_recommend_tv_name));
		assertEquals("星座缘分，交友好帮手", text(row, R.id.app_recommend_tv_desc));
		Host.waitUntil(() -> ((ImageView) row.findViewById(R.id.app_recommend_iv_icon)).getDrawable() != null);

		File apk = new File(android.os.Environment.getExternalStorageDirectory(), "星座缘分.apk");
		// The apk is deleted first so that the file checked afterwards comes from this click's
		// download, which must be 16 KiB.
		apk.delete();
		row.performClick();
		// The install intent is started from the application context, so it is read from the
		// application's shadow, not the activity's.
		Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk, new File(install.getData().getPath()));
		assertEquals(16 * 1024, apk.length());
	}

	@Test
	public void myPicturesSavesCameraAndGalleryPicturesInTheAlbumFolder() throws Exception {
		// The album folder is emptied so counts start at zero. listFiles returns null when the
		// folder does not exist.
		File[] old = new File(StoragePaths.picDirectory).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		MyPicActivity p = open(MyPicActivity.class);
		GridView grid = (GridView) p.findViewById(R.id.mypic_album);
		assertEquals(0, grid.getAdapter().getCount());
		click(p, R.id.mypic_camera);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Deleting the output file makes the first camera result find nothing to read.
		shot.delete();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null); // the camera wrote nothing
		assertEquals("图片读取失败", toast());
		picture(shot);
		// Once the file exists, the same result adds one picture to the grid.
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(1, grid.getAdapter().getCount());

		click(p, R.id.mypic_camera);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		File chosen = picture(new File(p.getCacheDir(), "chosen.jpg"));
		Thread.sleep(2); // the album names its files by the millisecond
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		assertEquals(2, grid.getAdapter().getCount());
		// Both the camera and the gallery picture land in the album folder as separate files.
		assertEquals(2, new File(StoragePaths.picDirectory).list().length);
	}

	@Test
	public void safetyCentreLoadsItsPage() throws Exception {
		String url = "http://www.datingsite.example/safety/safety.jsp";
		Activity s = Robolectric.buildActivity(SafetyCenterWebViewActivity.class,
				new Intent().putExtra("url_extra", url)).setup().get();
		assertEquals(url, shadowOf((WebView) s.findViewById(R.id.webview_webview)).getLastLoadedUrl());
		// Besides the WebView receiving the url, a direct connection must return status 200 with
		// an HTML content type.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType().startsWith("text/html"));
	}
}
