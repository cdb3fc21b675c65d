/*
 * Groups the app's calls to the matchmaker server with small local stores kept in
 * SharedPreferences. The report methods post one form and ignore any failure, so callers never
 * learn whether a report arrived. The fetch methods parse JSON and return null, after a network
 * toast, when posting or parsing throws. Activation state is kept in the "activation" file as the
 * string "true", and card, name and mobile values are kept in the "bankinfo" file.
 */
package com.pelneno.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.pelneno.bean.AppDown;
import com.pelneno.bean.ApplicationInfo;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerApi extends ApiBase {

	/**
	 * Stored as the string "true", which isActivated compares against; commit writes
	 * synchronously.
	 */
	public static void saveActivation(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"activation", Context.MODE_PRIVATE);
		settings.edit().putString("isActivation", "true").commit();
	}

	/**
	 * Posts synchronously on the calling thread; reportJPushAsync and UnKillReportTask call it
	 * from a new thread.
	 */
	public static void reportJPush(long uid, String version) {
		NameValuePair uidPair = new BasicNameValuePair("mid",
				String.valueOf(uid));
		NameValuePair versionPair = new BasicNameValuePair("version", version);
		try {
			HttpUtil.postForm("http://www.matchmaker.example/resource/monitorservice/jpush", uidPair, versionPair);
		} catch (Exception e) {

		}
	}

	public static void reportJPushAsync(Context context, String version) {
		// Read on the calling thread from the saved login id, so it is 0 when no login has been
		// saved.
		long uid = UserApi.getHandler(context);
		try {
			new Thread(new JPushReportTask(uid, version)).start();
		} catch (Exception e) {

		}
	}

	public static void reportIntercept(long uid) {
		NameValuePair uidPair = new BasicNameValuePair("mid",
				String.valueOf(uid));
		try {
			HttpUtil.postForm("http://www.matchmaker.example/resource/monitorservice/intercept", uidPair);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends the type number as the id field; failures are ignored.
	 */
	public static void reportAppCount(Context context,int type) {
		try {
			NameValuePair typePair = new BasicNameValuePair("id",
					String.valueOf(type));
			HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/appcount", typePair);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the channel as the from field; failures are ignored.
	 */
	public static void reportActivationCount(Context context,String channel) {
		try {
			NameValuePair channelPair = new BasicNameValuePair("from",
					channel);
			HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/activationcount", channelPair);
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true only when the saved string is exactly "true". A missing value reads as "" and
	 * gives false, as does any exception.
	 */
	public static boolean isActivated(Context context) {
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"activation", Context.MODE_PRIVATE);
			String ac = settings.getString("isActivation", "");
			if ("true".equals(ac))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns null after showing the network toast if the post or the JSON conversion throws.
	 */
	public static List<AppDown> fetchAppList(Context context) {
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/getapps");

			return (List<AppDown>) JsonUtils.fromJsonList(
					result, new AppDownListType().getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * Returns -1 when this app's own package cannot be found, so callers such as UpdateHandler can
	 * test versionCode > 0.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {

		}
		return versionCode;
	}

	/**
	 * Returns an empty string when the package lookup fails; UnKillReportTask sends this value as
	 * the version in the JPush report.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {

		}
		return versionName;
	}

	/**
	 * Parses the reply into ApplicationInfo, whose new version code UpdateHandler compares with
	 * getVersionCode. Returns null after a toast on failure.
	 */
	public static ApplicationInfo fetchApplicationInfo(Context context) {
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/getapplicationinfo");
			return JsonUtils.fromJson2(result,
					ApplicationInfo.class);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * Each "bankinfo" value is stored as a plain string under a fixed key, and each save method
	 * has a getter that reads the same key.
	 */
	public static void saveIdCard(Context context, String card) {
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			settings.edit().putString("idcard", card).commit();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns "" when the key is missing or reading throws; the return inside try and the one
	 * after it give the same value.
	 */
	public static String getIdCard(Context context) {
		String card = "";
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			card = settings.getString("idcard", "");
			return card;
		} catch (Exception e) {

		}
		return card;
	}


	/**
	 * Writes the "idcardname" key, which is separate from the "idcard" key used by saveIdCard.
	 */
	public static void saveIdCardName(Context context, String card) {
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			settings.edit().putString("idcardname", card).commit();
		} catch (Exception e) {

		}
	}

	public static String getIdCardName(Context context) {
		String card = "";
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			card = settings.getString("idcardname", "");
			return card;
		} catch (Exception e) {

		}
		return card;
	}



	/**
	 * Writes the "bankcard" key that getBankCard reads; errors are swallowed.
	 */
	public static void saveBankCard(Context context, String card) {
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			settings.edit().putString("bankcard", card).commit();
		} catch (Exception e) {

		}
	}

	public static String getBankCard(Context context) {
		String card = "";
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			card = settings.getString("bankcard", "");
			return card;
		} catch (Exception e) {

		}
		return card;
	}


	/**
	 * Writes the "mobile" key in the same "bankinfo" file; getMobile returns "" until this is
	 * called.
	 */
	public static void saveMobile(Context context, String card) {
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			settings.edit().putString("mobile", card).commit();
		} catch (Exception e) {

		}
	}

	public static String getMobile(Context context) {
		String card = "";
		try {
			SharedPreferences settings = context.getSharedPreferences("bankinfo", Context.MODE_PRIVATE);
			card = settings.getString("mobile", "");
			return card;
		} catch (Exception e) {

		}
		return card;
	}
}
