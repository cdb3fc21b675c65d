/*
 * Holds a shared static list of love shows and fetches pages of them from the server.
 * getLoveShowList returns the parsed page without storing it, so callers must fill loveShows
 * themselves before getLoveShow can return anything.
 */
package com.pelneno.service;

import android.content.Context;

import com.pelneno.bean.LoveShow;
import com.pelneno.util.HttpUtil;
import com.pelneno.util.JsonUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoveShowService extends ApiBase{

	//展示列表
	public static List<LoveShow> loveShows = null;
	
	/**
	 * 按下标获取展示，下标越界时取第一个或最后一个
	 * @param index
	 * @return
	 */
	public static LoveShow getLoveShow(int index) {

		LoveShow loveShow = null;

		// When the list is unset or empty the result is null; otherwise an index out of range is
		// clamped, e.g. with 5 items index 7 gives item 4, index -2 gives item 0 and index 3 gives
		// item 3.
		if (loveShows == null || loveShows.size() == 0)
			return loveShow;

		int count = loveShows.size();

		if (index >= count)
			loveShow = loveShows.get(count - 1);
		else if (index < 1)
			loveShow = loveShows.get(0);
		else
			loveShow = loveShows.get(index);

		return loveShow;
	}
	
	public static List<LoveShow> getLoveShowList(Context context,int showsize, int page) {
		List<LoveShow> list  = null;
		NameValuePair showSizePair = new BasicNameValuePair("showsize",
				String.valueOf(showsize));
		NameValuePair pagePair = new BasicNameValuePair("page",
				String.valueOf(page));
		String json;
		LoveShowListTypeToken typeToken = new LoveShowListTypeToken();
		try {
			json = HttpUtil.postForm("http://www.matchmaking.example/resource/loveservice/getloveshowlist",showSizePair,pagePair);
			list = JsonUtils.fromJson2(json, typeToken.getType());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}

		return list;
	}
		
}
