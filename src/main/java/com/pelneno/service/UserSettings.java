/*
 * Stores three switches as booleans in the "user_setting" preferences file, each with a setter
 * that commits synchronously and a matching getter. Vibrate and sound default to true when never
 * set, and night mode defaults to false. The file name and keys are repeated in every method, so a
 * getter and its setter must keep the same key.
 */
package com.pelneno.service;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {

	public static void setVibrate(Context context, boolean isVibrate) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		settings.edit().putBoolean("vibrate", isVibrate).commit();
	}

	public static boolean isVibrate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		return settings.getBoolean("vibrate", true);
	}

	public static void setPlaySound(Context context, boolean isplay) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		settings.edit().putBoolean("playsound", isplay).commit();
	}

	public static boolean isPlaySound(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		return settings.getBoolean("playsound", true);
	}

	public static void setNightMode(Context context, boolean isNight) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		settings.edit().putBoolean("night", isNight).commit();
	}

	/**
	 * Defaults to false, unlike the vibrate and sound switches.
	 */
	public static boolean isNightMode(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"user_setting", Context.MODE_PRIVATE);
		return settings.getBoolean("night", false);
	}

}
