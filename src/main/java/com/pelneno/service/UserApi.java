/*
 * Wraps the user-facing server calls and the saved login id. getHandler reads the id that
 * saveLoginId stored as a string in "user_info", and several calls send it as the caller's id.
 * Most calls post a form and parse the reply as JSON, a number or a boolean. On failure they
 * return 0, false or null, some after a network toast and some silently. reportPair and markViewed
 * only start a thread each and return at once.
 */
package com.pelneno.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelneno.bean.User;
import com.pelneno.storage.SessionState;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;
import com.pelneno.util.NumberParser;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserApi extends ApiBase {

	/**
	 * Stored as a decimal string, which getHandler parses back with Long.parseLong.
	 */
	public static void saveLoginId(Context context, long id) {
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		settings.edit().putString("loginid", String.valueOf(id)).commit();
	}

	/**
	 * A missing key yields "", which Long.parseLong rejects, so the catch returns 0. A value of 0
	 * therefore means no login, which UnKillService's > 0 check relies on.
	 */
	public static long getHandler(Context context) {
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			String id = settings.getString("loginid", "");
			return Long.parseLong(id);
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * The reply must be a bare decimal number. Long.valueOf throws on anything else, including
	 * surrounding whitespace, and the method then shows the toast and returns 0.
	 */
	public static long getUidByName(Context context, String name, String password) {
		NameValuePair namePair = new BasicNameValuePair("username", name);
		NameValuePair passwordPair = new BasicNameValuePair("password",
				password);
		long uid = 0;
		try {
			uid = Long.valueOf(HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/getuidbyname", namePair,
					passwordPair));
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return 0;
		}
		return uid;
	}

	public static User register(Context context, int sex, int age,
			String formChannel,float lat,float lng,String ip,String version) {
		String result = null;
		NameValuePair sexPair = new BasicNameValuePair("sex", String.valueOf(
				sex));
		NameValuePair agePair = new BasicNameValuePair("age", String
				.valueOf(age));
		NameValuePair formChannelPair = new BasicNameValuePair("fromChannel",
				formChannel);
		NameValuePair latPair = new BasicNameValuePair("lat", String
				.valueOf(lat));
		NameValuePair lngPair = new BasicNameValuePair("lng", String
				.valueOf(lng));
		NameValuePair ipPair = new BasicNameValuePair("ip",ip);
		NameValuePair versionPair = new BasicNameValuePair("version",version);
		try {
			result = HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/reg", sexPair, agePair,
					formChannelPair,latPair,lngPair,ipPair,versionPair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		// If posting threw, result is still null after the toast and is passed on to fromJson2 as
		// it is.
		return JsonUtils.fromJson2(result, User.class);
	}

	/**
	 * The mid field carries the saved login id, sent along with the uid being looked up. Returns
	 * null after a toast on failure.
	 */
	public static User getUser(Context context, long uid) {

		NameValuePair midPair = new BasicNameValuePair("mid", getHandler(context)
				+ "");
		NameValuePair uidPair = new BasicNameValuePair("uid", String
				.valueOf(uid));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/searchservice/getuser", midPair, uidPair);
			return JsonUtils.fromJson2(result, User.class);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return null;
		}
	}

	/**
	 * Requests the given page with a fixed size of 10. Returns null silently on any failure, so
	 * callers must treat null differently from an empty list.
	 */
	public static List<User> getRecommendUsers(Context context, long myId,
			int page) {

		NameValuePair myIdPair = new BasicNameValuePair("uid", myId + "");
		NameValuePair pagePair = new BasicNameValuePair("page", page + "");
		NameValuePair showSizePair = new BasicNameValuePair("showsize", 10 + "");
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/searchservice/getrecommenduserlist", myIdPair,
					pagePair, showSizePair);

			return (List<User>) JsonUtils.fromJsonList(result,
					new UserListType().getType());
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Returns at once: a new thread runs UidPairTask, and its outcome is not passed back.
	 */
	public static void reportPair(Context context, long myId, long otherId) {
		new Thread(new UidPairTask(myId, otherId)).start();
	}

	public static void markViewed(Context context, long myId, long uid) {
		new Thread(new MarkViewedTask(myId, uid)).start();
	}

	/**
	 * Returns true once the post completes without throwing, whatever the reply says.
	 * String.valueOf turns a null content into the text "null".
	 */
	public static boolean reportUserContent(Context context, long myId, long otherId,
			String content) {
		NameValuePair midPair = new BasicNameValuePair("mid",
				String.valueOf(myId));
		NameValuePair otheridPair = new BasicNameValuePair("otherid",
                String.valueOf(otherId));
		NameValuePair contentPair = new BasicNameValuePair("content",
				String.valueOf(content));
		try {
			HttpUtil.postForm("http://www.matchmaker.example/resource/sysservice/report", midPair,otheridPair,contentPair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return false;
		}
		return true;
	}

	/**
	 * Boolean.valueOf gives true only for a reply equal to "true", ignoring case. Any other reply
	 * gives false without a toast.
	 */
	public static boolean editUsername(Context context, long uid, String name,
			String password) {
		NameValuePair uidPair = new BasicNameValuePair("uid", uid + "");
		NameValuePair namePair = new BasicNameValuePair("username", name);
		NameValuePair passwordPair = new BasicNameValuePair("password",
				password);
		try {
			return Boolean.valueOf(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/sysservice/editusername", uidPair, namePair, passwordPair));
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return false;
		}

	}

	/**
	 * A null user sends nothing and still returns true. Otherwise the whole user is sent as one
	 * JSON form field.
	 */
	public static boolean editUser(Context context, User user) {
		if (user != null) {
			try {
				HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/edituser", new BasicNameValuePair("user",
						JsonUtils.toJson(user)));
			} catch (Exception e) {
				showToast(context, "网络异常,请稍后再试");
				return false;
			}
		}
		return true;
	}

	/**
	 * SessionState.currentUser is updated only on success, so a failed fetch leaves the previous
	 * user in place.
	 */
	public static User getCurrentUser(Context context) {
		long id = getHandler(context);
		User user = getUser(context, id);
		if (user != null) {
			SessionState.currentUser = user;
		}
		return user;
	}

	/**
	 * Returns 0 when the post or the number parse fails.
	 */
	public static long getNextUid(Context context,long id){
		NameValuePair idPair = new BasicNameValuePair("myid", id
				+ "");
		try {
			String uidStr = HttpUtil.postForm("http://www.matchmaker.example/resource/searchservice/nextuid", idPair);
			return Long.parseLong(uidStr);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Sends a show size of 5 with the uid. Returns null silently on failure.
	 */
	public static List<String> getAlbumPhotos(Context context,long id){
		NameValuePair idPair = new BasicNameValuePair("uid", id
				+ "");
		NameValuePair pagePair = new BasicNameValuePair("showsize", 5 + "");
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/getalbumphotolist", idPair,pagePair);

			return (List<String>) JsonUtils.fromJsonList(result,
					new AlbumPhotoListType().getType());
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Sends the id as mid rather than uid, unlike getAlbumPhotos, and sends no show size.
	 */
	public static List<String> getMyAlbumPhotos(Context context,long id){
		try {
			NameValuePair idPair = new BasicNameValuePair("mid", String.valueOf(id));
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/getmyalbumphotolist", idPair);

			return (List<String>) JsonUtils.fromJsonList(result,
					new AlbumPhotoListType().getType());
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * True only when NumberParser yields a value above 0. Zero, negative values and any exception
	 * give false.
	 */
	public static boolean isFirstLogin(Context context,long id){
		try {
			NameValuePair idPair = new BasicNameValuePair("mid", String.valueOf(id));
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/loginservice/isfirstlogin", idPair);
			int r = NumberParser.parseInt(result);
			if(r > 0)
				return true;

		} catch (Exception e) {
		}
		return false;
	}
}
