/*
 * Shows a list of Messages as mail rows with date, read state, sender nickname, age, province and
 * avatar. A lazily created map also caches Users by id through putUserToCache and
 * getUserFromCache, which callers fill and read separately from getView.
 */
package com.pelneno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;
import com.pelneno.util.RegionData;
import com.pelneno.view.FadeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮箱列表页面
 */
public class MailListAdapter extends BaseAdapter {
	/**
	 * Never null after construction, because a null list becomes an empty one.
	 */
	private List<Messages> messages;
	Context context;

	private User loginUser;
	/**
	 * Stays null until the first putUserToCache.
	 */
	private Map<Long, User> mailUserMap;
	/**
	 * 头像缓存
	 */
	private ImageLoader mImageLoader;

	public MailListAdapter(Context con, List<Messages> messages, User loginUser) {
		this.messages = messages == null ? new ArrayList<Messages>() : messages;
		this.context = con;
		this.loginUser = loginUser;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when the map is absent or empty, or holds no such id. The id is boxed to match
	 * the Long keys.
	 */
	public User getUserFromCache(long userId) {
		// get from memory.
		if (mailUserMap == null || mailUserMap.size() <= 0) {
			return null;
		}

		return mailUserMap.get(Long.valueOf(userId));
	}

	/**
	 * A null user is ignored, and a user with an id already present replaces the older entry.
	 */
	public void putUserToCache(User user) {
		if (user != null) {
			if (mailUserMap == null) {
				mailUserMap = new HashMap<Long, User>();
			}

			mailUserMap.put(user.getId(), user);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Messages msg = (Messages) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mail_list_item, null);
			holder = new ViewHolder();
			holder.sendUserName = (TextView) convertView
					.findViewById(R.id.mail_tv_name);
			holder.addTime = (TextView) convertView
					.findViewById(R.id.mail_tv_date);
			holder.age = (TextView) convertView.findViewById(R.id.mail_tv_age);
			holder.city = (TextView) convertView
					.findViewById(R.id.mail_tv_city);
			holder.icon = (FadeImageView) convertView
					.findViewById(R.id.mail_iv_avatar);
			holder.statusImage = (TextView) convertView
					.findViewById(R.id.mail_iv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.addTime.setText(msg.getAddTime());
		// Any nonzero receive status shows "已读" in the theme colour, and 0 shows "未读" in blue.
		if (msg.getRecevStatus() != 0) {
			holder.statusImage.setText("已读");
			holder.statusImage.setTextColor(context.getResources().getColor(
					R.color.app_theme_color));
		} else {
			holder.statusImage.setText("未读");
			holder.statusImage.setTextColor(context.getResources().getColor(
					R.color.app_theme_blue_color));
		}
		holder.sendUserName.setText(msg.getSendNickName());
		// Age and province are hidden whenever the sender id is 1. For example, age 30 from sender
		// 5 shows "30岁", but from sender 1 it shows "".
		if (msg.getSendAge() > 0 && msg.getSendUserId() != 1) {
			holder.age.setText(msg.getSendAge() + "岁");
		} else {
			holder.age.setText("");
		}
		if (msg.getSendpid() > 0 && msg.getSendUserId() != 1) {
			holder.city.setText(RegionData.getProvinceName(context,
					msg.getSendpid()));
		} else {
			holder.city.setText("");
		}
		// Same 160 by 160 resized avatar URL pattern as the interest list, with no placeholder
		// reset first.
		mImageLoader.displayImage("http://www.datingapp.example"
				+ PictureUrls.getImageResizeUrl(msg.getSendIcon(), 160, 160,
						false, true, false), holder.icon, false);

		return convertView;
	}

	/**
	 * Caches the six views of one row and is kept as the row's tag.
	 */
	public class ViewHolder {
		TextView sendUserName;
		TextView addTime;
		TextView age;
		TextView city;
		FadeImageView icon;
		TextView statusImage;
	}
}
