/*
 * Fetches the users most similar to the given user and parses them into a typed list; unlike its
 * sibling services, this is an instance method.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.User;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PkService  extends ApiBase {

	/**
	 * 跟当前用户匹配的最相似的用户
	 * @param context
	 * @param uid
	 * @return
	 */
	public List<User> getPkUsers(Context context,long uid) {
		String json;
		List<User> users=null;
		try {
			// The user id is sent under the key mid, and on any failure the list stays null and a
			// network-error toast is shown.
			NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(uid));
			json = HttpUtil.postForm("http://www.matchmaking.example/resource/loginservice/pk", midPair);
			users= JsonUtils.fromJson2(json, new UserListTypeToken(this).getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}		
        return users;		
	}	

}
