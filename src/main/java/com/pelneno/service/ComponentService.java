/*
 * Wraps several component endpoints of the matchmaking server as static blocking calls. Each
 * method builds form pairs from its arguments and posts them with HttpUtil.postForm, and where a
 * result is expected it maps the JSON reply onto a bean with JsonUtils.fromJson2. The methods
 * share no state and can be called in any order. Exceptions are caught inside each method:
 * getDriftBottle, sendDriftBottle, getHusbandUid and getFateUid show a network-error toast through
 * the inherited showToast, while getCount and saveCount stay silent.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.Componentser;
import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComponentService extends ApiBase{

	
	/**
	 * 获取 好友数   感谢数   可操作数
	 * @param type
	 * @return
	 */
	public static Componentser getCount(Context context,long uid,int type) {
		// uid and type travel as decimal strings in the form body, e.g. uid 42 and type 1 become
		// uid=42 and type=1.
		NameValuePair param1 = new BasicNameValuePair("uid",
				String.valueOf(uid));
		NameValuePair param2 = new BasicNameValuePair("type",
				String.valueOf(type));
		// Created before the request, so when the post or the parse throws, the caller still gets
		// an empty Componentser instead of null, and no toast is shown.
		Componentser componentser=new Componentser();
		String url = "http://www.matchmaking.example/resource/componentservice/getcount";
		String response = null;
		try {
			response = HttpUtil.postForm(url, param1,param2);
			componentser=JsonUtils.fromJson2(response,
					Componentser.class);
		} catch (Exception e) {
		}
		return componentser;
	}
	
	/**
	 * 获得漂流瓶
	 * @param context
	 * @param uid
	 * @return
	 */
	public static Messages getDriftBottle(Context context,long uid) {
		NameValuePair uidPair = new BasicNameValuePair("uid",
				String.valueOf(uid));
		// Stays null when the request or the parse throws, and in that case a toast is shown as
		// well.
		Messages b =null;
		String url = "http://www.matchmaking.example/resource/componentservice/getdriftbottle";
		String response = null;
		
		try {
			response = HttpUtil.postForm(url, uidPair);
			
			b = JsonUtils.fromJson2(response,
					Messages.class);
		} catch (Exception e) {
			showToast(context, "网络异常，请稍后再试");
		}
		return b;
	}
	
	/**
	 * 发送漂流瓶
	 * @param context
	 * @param id
	 * @param content
	 * @return
	 */
	public static boolean sendDriftBottle(Context context,long id, String content) {
		// Success only means postForm did not throw, because the response body is never read.
		boolean result=true;
		NameValuePair uidPair = new BasicNameValuePair("uid",
				String.valueOf(id));
		NameValuePair contentPair = new BasicNameValuePair("content", content);
		String url = "http://www.matchmaking.example/resource/componentservice/driftbottle";
		try {
			HttpUtil.postForm(url, uidPair,contentPair);
		} catch (Exception e) {
			result=false;
			showToast(context, "网络异常,请稍后再试");
		}
		return result;
	}
	
	/**
	 * 获取丈夫
	 * @param uid
	 * @return
	 */
	public static User getHusbandUid(Context context,long uid) {
		NameValuePair uidPair = new BasicNameValuePair("uid",
				String.valueOf(uid));
		// Null on failure; the server's JSON is mapped straight onto a User bean.
		User u=null;
		String url = "http://www.matchmaking.example/resource/componentservice/gethusbanduid";
		String response = null;
		try {
			response = HttpUtil.postForm(url, uidPair);
			u=JsonUtils.fromJson2(response,
					User.class);
		} catch (Exception e) {
			showToast(context, "网络异常，请稍后再试");
		}
		return u;
	}
	
	/**
	 * 保存 好友数   感谢数   可操作数
	 * @param type
	 * @return
	 */
	public static void saveCount(Context context,long uid, int type) {
		NameValuePair param3 = new BasicNameValuePair("uid",
				String.valueOf(uid));
		NameValuePair param4 = new BasicNameValuePair("type",
				String.valueOf(type));
		// Nothing is returned and any exception is dropped, so callers cannot tell whether the
		// count was saved.
		String url = "http://www.matchmaking.example/resource/componentservice/savecount";
		try {
			HttpUtil.postForm(url, param3,param4);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取缘分uid
	 * @param uid
	 * @return
	 */
	public static User getFateUid(Context context,long uid) {
		NameValuePair uidPair = new BasicNameValuePair("uid",
				String.valueOf(uid));
		// Same flow as getHusbandUid against the getfateuid endpoint: the result is null and a
		// toast is shown on failure.
		User u=null;
		String url = "http://www.matchmaking.example/resource/componentservice/getfateuid";
		String response = null;
		try {
			response = HttpUtil.postForm(url, uidPair);
			u=JsonUtils.fromJson2(response,
					User.class);
		} catch (Exception e) {
			showToast(context, "网络异常，请稍后再试");
		}
		return u;
	}
	
	
}
