/*
 * Static client for messaging: inbox and conversation lists, replies and answers, read marking,
 * hellos, unread counts and feedback. Request methods call HttpUtil.postForm synchronously and so
 * belong on a worker thread; most show a network-error toast and return null, 0, -1 or false when
 * it throws. sendHelloAsync runs HelloTask on a new thread and HelloHandler reports the result,
 * while refreshUnreadCount runs UnreadCountTask, which hands the count to MainActivity through
 * UnreadCountHandler. Hellos sent today are counted per user in the "call_count" preferences.
 */
package com.pelneno.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.pelneno.activity.MainActivity;
import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.util.DateUtil;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;
import com.pelneno.util.NumberParser;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 消息、打招呼、未读数与反馈
 */
public class MessageService extends ApiBase {

	/**
	 * 收件箱:每个发信人一行,按页取
	 */
	public static List<Messages> getMessageList(Context context, long mid, int page) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair pagePair = new BasicNameValuePair("page", String.valueOf(page));
		// The page size is always 10 rows; page is passed through without checks.
		NameValuePair showSizePair = new BasicNameValuePair("showsize", 10 + "");
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/messageservice/getmessagelist", midPair,
					pagePair, showSizePair);
			// fromJson2 gives null for empty or unreadable text, so callers get null both for a
			// failed request and for a bad body.
			return JsonUtils.fromJson2(result, new TypeToken<List<Messages>>() {
			}.getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 与对方的全部消息,旧的在前
	 */
	public static List<Messages> getMessageDetailList(Context context, long mid, long otherId) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/messageservice/getmessagedetaillist", midPair,
					uidPair);
			return JsonUtils.fromJson2(result, new TypeToken<List<Messages>>() {
			}.getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 1:不能自由写信(需要付费),其他:可以
	 */
	public static int canWriteQaMessage(Context context, long mid, long otherId) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		try {
			// A body that is not a number parses to 0, the same value that is returned after a
			// network failure.
			return NumberParser.parseInt(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/canwriteqa", midPair, uidPair));
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return 0;
	}

	/**
	 * Returns 0 on failure or on a non-numeric body, and shows no toast; UnreadCountTask calls it
	 * off the main thread.
	 */
	public static int getUnreadCount(Context context, long mid) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		try {
			return NumberParser.parseInt(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/getunreadcount", midPair));
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 对方发给我的消息标为已读,然后刷新角标
	 */
	public static boolean markRead(Context context, long mid, long otherId) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		try {
			HttpUtil.postForm("http://www.matchmaker.example/resource/messageservice/markread", midPair, uidPair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return false;
		}
		// The badge refresh starts only after the mark-read request returned; on failure the
		// method has already returned false.
		refreshUnreadCount(context, mid);
		return true;
	}

	/**
	 * Only starts a background unread-count fetch; nothing is written to the server.
	 */
	public static void updateReadState(Context context, long mid) {
		refreshUnreadCount(context, mid);
	}

	/**
	 * 回复一条文字消息,返回值不小于0为成功
	 */
	public static int replyMessage(Context context, long mid, long otherId, String content) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		NameValuePair contentPair = new BasicNameValuePair("content", content);
		try {
			// With the -1 default a non-numeric body fails the "not less than 0" test, just as an
			// exception does.
			return NumberParser.parseInt(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/reply", midPair, uidPair, contentPair), -1);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return -1;
	}

	/**
	 * 回答对方的问题,返回值不小于0为成功
	 */
	public static int sendMessage(Context context, long mid, long otherId, int problemId, String content) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		NameValuePair problemPair = new BasicNameValuePair("problemid", String.valueOf(problemId));
		NameValuePair contentPair = new BasicNameValuePair("content", content);
		try {
			// Uses the same -1 default as replyMessage, so a bad body and a network error look the
			// same.
			return NumberParser.parseInt(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/sendmessage", midPair, uidPair, problemPair,
					contentPair), -1);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return -1;
	}

	/**
	 * 打招呼 type 1:喜欢 2:打招呼 3:今日推荐选中。
	 * 0:成功 1:今天已经打过 2:需要付费 3:资料不完善 -1:失败
	 */
	public static int sayHelloIfAllowed(Context context, long mid, long otherId, int type) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(otherId));
		NameValuePair typePair = new BasicNameValuePair("type", String.valueOf(type));
		int result = -1;
		try {
			result = NumberParser.parseInt(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/sayhello", midPair, uidPair, typePair), -1);
		} catch (Exception e) {
			return -1;
		}
		// Only a plain hello (type 2) that returns 0 is counted. The key is today's date, "_" and
		// mid, so each user starts at 0 on this device every day. Example: after two counted
		// hellos today, a third stores 3 under that key.
		if (result == 0 && type == 2) {
			SharedPreferences settings = context.getSharedPreferences("call_count", Context.MODE_PRIVATE);
			String key = DateUtil.getToday() + "_" + mid;
			// commit() writes before it returns; on the async path this runs on HelloTask's worker
			// thread.
			settings.edit().putInt(key, settings.getInt(key, 0) + 1).commit();
		}
		return result;
	}

	/**
	 * 今天在本机打过的招呼数
	 */
	public static int getLocalCallCount(Context context, long mid) {
		SharedPreferences settings = context.getSharedPreferences("call_count", Context.MODE_PRIVATE);
		// Reads the same date-and-mid key that sayHelloIfAllowed increments, so a new day or a
		// user with no counted hello gives 0.
		return settings.getInt(DateUtil.getToday() + "_" + mid, 0);
	}

	/**
	 * 后台取未读数,更新主界面的角标
	 */
	public static void refreshUnreadCount(Context context, long mid) {
		// The application context outlives any screen, so the new thread keeps no Activity
		// reference; the task also takes the main looper from it.
		new Thread(new UnreadCountTask(context.getApplicationContext(), mid)).start();
	}

	public static void refreshUnreadCountIfDue(Context context, long mid) {
		// Throttle: fires only when at least 30000 ms (30 s) have passed since
		// MainActivity.resumeTime, then moves that stamp to now. Example: stamp 10 s old, nothing
		// happens; 31 s old, the stamp resets and a refresh starts.
		if (System.currentTimeMillis() - MainActivity.resumeTime >= 30000) {
			MainActivity.resumeTime = System.currentTimeMillis();
			refreshUnreadCount(context, mid);
		}
	}

	public static void refreshMessages(Context context, long mid) {
		// Only refreshes the unread count; no message list is fetched here.
		refreshUnreadCount(context, mid);
	}

	public static void sendHelloToUser(Context context, long mid, User user, int type) {
		// A null user is ignored with no feedback.
		if (user != null) {
			sendHelloAsync(context, mid, user.getId(), type);
		}
	}

	/**
	 * 后台打招呼,结果以提示告知
	 */
	public static void sendHelloAsync(Context context, long mid, long otherId, int type) {
		// Each call makes its own thread and its own HelloHandler; the handler is tied to the
		// context's main looper, so the result shows on the UI thread.
		new Thread(new HelloTask(new HelloHandler(context, type), mid, otherId, type)).start();
	}

	public static boolean submitFeedback(Context context, long mid, String content, String mobile) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair contentPair = new BasicNameValuePair("content", content);
		NameValuePair mobilePair = new BasicNameValuePair("mobile", mobile);
		try {
			// Boolean.valueOf is true only for the text "true" in any case; any other body, null
			// included, gives false.
			return Boolean.valueOf(HttpUtil.postForm(
					"http://www.matchmaker.example/resource/messageservice/feedback", midPair, contentPair, mobilePair));
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
			return false;
		}
	}
}
