/*
 * Applies background task results to the profile screen on the handler's Looper, keyed by message
 * code. Code 1 rebuilds the photo strip from the album list, code 2 reports an upload result and
 * reloads the album on success, and code 3 fills in the user's age, region, nickname and
 * description. Every message first dismisses the loading dialog.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.util.NumberParser;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;

import java.util.ArrayList;

/**
 * 个人资料
 * 
 */
class MyinfoHandler extends Handler {

	final MyinfoActivity activity;

	MyinfoHandler(MyinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			// A non-empty list gets an "upload" tile appended only while it holds fewer than five
			// entries. With 3 photos the strip shows 3 images plus the tile; with 5 photos no tile
			// is added.
			if (activity.photos != null && activity.photos.size() > 0) {
				if (activity.photos.size() < 5)
					activity.photos.add("upload");
				activity.galleryAdapter = new HorizListAdapter(activity.getBaseContext(),
						R.layout.horiz_list_layout, activity.photos);
				activity.gallery.setAdapter(activity.galleryAdapter);
			} else if (activity.photos == null) {
				activity.photos = new ArrayList<String>();
			}
			// A list that is empty or was just created gets only the upload tile.
			if (activity.photos != null && activity.photos.size() == 0) {
				if (activity.photos.size() < 5)
					activity.photos.add("upload");
				activity.galleryAdapter = new HorizListAdapter(activity.getBaseContext(),
						R.layout.horiz_list_layout, activity.photos);
				activity.gallery.setAdapter(activity.galleryAdapter);
			}
			// The click listener is attached only when the list has at most five entries, and it
			// reacts only to the last position.
			if (activity.photos.size() <= 5) {
				activity.gallery.setOnItemClickListener(new UploadItemClickListener(this));
			}
			break;
		case 2:
			if (msg.obj != null) {
				// The result is parsed from its string form. Any value above zero starts a fresh
				// album load on a new thread, whose message 1 comes back to this handler.
				if (NumberParser.toInt(msg.obj.toString()) > 0) {
					ToastUtil.showToast(activity, "上传成功");
					new Thread(new PicListLoadTask(this)).start();
				} else {
					ToastUtil.showToast(activity, "上传失败,请重新上传");
				}
			} else {
				ToastUtil.showToast(activity, "上传失败,请重新上传");
			}
			break;
		case 3:
			if (msg.obj != null) {
				User user = (User) msg.obj;
				if (user != null) {
					activity.ageView.setText(user.getAge() + "岁");
					// The region text is the province name followed directly by the city name,
					// with no separator.
					activity.cityView.setText(RegionData.getProvinceName(
							activity.getBaseContext(), user.getInhabitProvinceId())
							+ RegionData.getCityName(activity.getBaseContext(),
									user.getInhabitCityId()));
					activity.titleView.setText(user.getNickname());
					// A non-empty description shows the detail layout with the text in its first
					// child; otherwise the layout is hidden.
					if (user.getDesc().length() > 0) {
						activity.feelingDetailLayout.setVisibility(View.VISIBLE);
						((TextView) activity.feelingDetailLayout.getChildAt(0)).setText(user
								.getDesc());
					} else {
						activity.feelingDetailLayout.setVisibility(View.GONE);
					}
				}
			}
			break;
		}

	}
}
