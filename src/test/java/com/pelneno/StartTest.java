/*
 * Launches the app the way the launcher would and checks which screen follows the splash, before
 * and after a login. It also reads the region arrays through RegionData. launchAndWait finds the
 * launcher activity in the manifest, not from a hard-coded class.
 */
package com.pelneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelneno.activity.ChooseSexActivity;
import com.pelneno.activity.MainActivity;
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

	@SuppressWarnings("unchecked")
	private String launchAndWait() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, launch).setup().get();
		// Lets three seconds of main-looper time pass, so the splash's delayed start fires before
		// the next started activity is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherReachesRegistrationThenMainOnceLoggedIn() throws Exception {
		// Without a login, the splash leads to registration. After Host.login, a second launch
		// leads to MainActivity.
		assertEquals(ChooseSexActivity.class.getName(), launchAndWait());
		Host.login(0, 25, null);
		assertEquals(MainActivity.class.getName(), launchAndWait());
	}

	@Test
	public void regionDataReadsProvinceAndCityArrays() {
		assertEquals("北京", RegionData.getProvinceName(context, 1));
		assertEquals("广东", RegionData.getProvinceNames(context)[4]);
		// Province id 0 gives an empty name, not an exception.
		assertEquals("", RegionData.getProvinceName(context, 0));
		assertEquals(5, RegionData.getCityList(context).get(8).getProvinceId());
		assertEquals("广州", RegionData.getCityName(context, 9));
	}
}
