package com.pelneno.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelneno.activity.UserInfoForMsgActivity;
import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;

/**
 * Bar telling of the latest visitor or greeting: avatar, nickname and text. A tap opens that
 * user's profile and closes the bar.
 */
public class BottomPopup extends PopupWindow {

	/** One loader for every bar, so each new bar does not start another thread pool. */
	private static ImageLoader imageLoader;

	public BottomPopup(final Activity activity, final WindowDownShowBean bean) {
		super(activity.getLayoutInflater().inflate(R.layout.bottom_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = getContentView();

		ImageView avatar = (ImageView) view.findViewById(R.id.bottom_popup_iv_avatar);
		// The placeholder by sex stays when the picture can't be had.
		if (bean.getOtherUserSex() == 1) {
			avatar.setImageResource(R.drawable.defaultavatar_women);
		} else {
			avatar.setImageResource(R.drawable.defaultavatar_man);
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader(activity.getApplicationContext());
		}
		imageLoader.displayImage("http://www.datingapp.example"
				+ PictureUrls.getImageResizeUrl(bean.getOtherUserIconPath(), 160, 160,
						false, true, false), avatar, false);

		((TextView) view.findViewById(R.id.bottom_popup_tv_name)).setText(bean.getOtherNickName());
		String content = bean.getMsgContent();
		if (content == null || content.length() == 0) {
			content = "刚刚看了你的资料";
		}
		((TextView) view.findViewById(R.id.bottom_popup_tv_content)).setText(content);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, UserInfoForMsgActivity.class);
				intent.putExtra("uid", bean.getOtherUserId());
				activity.startActivity(intent);
				dismiss();
			}
		});
	}
}
