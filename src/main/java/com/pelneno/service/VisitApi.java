/*
 * Fetches visit data for the user id, sent as mid, and parses the reply into WindowDownShowBean. A
 * failed post is swallowed, and the empty starting string is then passed to fromJson2 instead of a
 * reply.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VisitApi extends ApiBase{

	public static WindowDownShowBean getVisits(Context context, long uid){
		String str = "";
		NameValuePair idPair = new BasicNameValuePair("mid", uid+"");
		try {
			str = HttpUtil.postForm("http://www.matchmaker.example/resource/userservice/getvisits", idPair);
		} catch (Exception ex) {
		}
		return JsonUtils.fromJson2(str, WindowDownShowBean.class);
	}
}
