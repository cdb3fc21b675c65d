/*
 * Runs on the UI thread and applies the results posted by the people-list background tasks to
 * PeopleseaActivity. Codes 0, 1 and 2 add or replace users from the first load, a refresh or a
 * next page, and each ends the matching pull-view state. Code 1003 sets up the province button,
 * 1004 clears and reloads the list after a term save, and 1005 may show the banner.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.User;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class PeopleseaHandler extends Handler {
	final PeopleseaActivity activity;

	PeopleseaHandler(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Creates the list on first use so that every case can add to it.
		if (activity.users == null)
			activity.users = new ArrayList<User>();
		switch (msg.what) {
		case 0:// 加载首页的时候
		{
			List<User> result = null;
			if (msg.obj != null) {
				result = (List<User>) msg.obj;
				// An empty page keeps the current users and shows a hint. A null result changes
				// nothing, but the adapter, pull view and dialog are still finished.
				if (!result.isEmpty()) {
					activity.users.addAll(result);
				} else {
					ToastUtil.showToast(activity, "没有更多推荐的人了，换换征友要求试试看");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.onLoadComplete();
			activity.loadingDialog.dismiss();
		}
			break;// 下拉刷新更新数据源
		case 1: {
			List<User> result = null;
			if (msg.obj != null) {
				result = (List<User>) msg.obj;
				if (!result.isEmpty()) {
					// The list is replaced only when the refresh returned users, so an empty
					// refresh keeps what was shown.
					activity.users.clear();
					activity.users.addAll(result);
				} else {
					ToastUtil.showToast(activity, "没有更多推荐的人了，换换征友要求试试看");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.onRefreshComplete();
		}
			break;// 刷新
		case 2: {
			List<User> result = null;
			if (msg.obj != null) {
				result = (List<User>) msg.obj;
				if (!result.isEmpty()) {
					activity.users.addAll(result);
				} else {
					ToastUtil.showToast(activity, "没有更多推荐的人了，换换征友要求试试看");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.pullDownView.onMoreComplete();
		}
			break;// 加载更多
		case 1003: {
			if (msg.obj != null) {
				String[] items = RegionData.getProvinceNames(activity);
				// provinceId is 1-based while the array is 0-based, so province id 3 shows
				// items[2].
				activity.rightButton.setText(items[activity.provinceId - 1]);
				activity.rightButton.setOnClickListener(new AreaClickListener(
						this, items));
			}
		}
			break;// 加载自己的位置
		case 1004: {
			// Cleared before reloading, so the adapter does not show users from the old filter in
			// the meantime.
			activity.users.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadUserList();
		}
			break;
		case 1005: {
			if (msg.obj != null) {
				int result = (Integer) msg.obj;
				// Only a billing state of exactly 1 shows the banner.
				if (result == 1) {
					activity.showBanner();
				}
			}
		}
			break;
		}
	}

}
