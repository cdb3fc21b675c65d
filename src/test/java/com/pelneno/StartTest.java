package com.pelneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.pelneno.activity.ChooseSexActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
	}

	private Intent launchAndWait() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(forName(launch), launch).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> forName(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void firstRunReachesRegistration() {
		assertEquals(ChooseSexActivity.class.getName(), launchAndWait().getComponent().getClassName());
	}

	@Test
	public void storedLoginReachesMainWithFiveTabs() throws Exception {
		UserApi.saveLoginId(context, backend.Store.addUser(0, 25).get("id").getAsLong());
		Intent next = launchAndWait();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_radio);
		int[] buttons = {R.id.main_peoplesea, R.id.main_accost, R.id.main_mail, R.id.main_lovershow, R.id.main_myinfo};
		String[] tags = {"tabpeoplesea", "tabAccost", "tab_Mail", "tab_lovershow", "tab_myinfo"};
		for (int i = buttons.length - 1; i >= 0; i--) {
			tabs.check(buttons[i]);
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
		}
	}

	@Test
	public void regionDataReadsProvinceAndCityArrays() {
		assertEquals("北京", RegionData.getProvinceName(context, 1));
		assertEquals("广东", RegionData.getProvinceNames(context)[4]);
		assertEquals("", RegionData.getProvinceName(context, 0));
		int guangzhou = RegionData.getCityList(context).get(8).getProvinceId();
		assertEquals(5, guangzhou);
		assertEquals("广州", RegionData.getCityName(context, 9));
	}
}
