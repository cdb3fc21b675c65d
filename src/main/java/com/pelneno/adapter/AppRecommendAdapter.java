/*
 * Feeds a list of AppDown items to a list view, one row per app. Each row shows the app's name,
 * its description and an icon that ImageLoader fetches. Row views are reused through a ViewHolder
 * kept in each view's tag. A tap on a row hands the app's URL, id and name to
 * DownloadService.startDownload.
 */
package com.pelneno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.bean.AppDown;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.DownloadService;

import java.util.List;

/**
 * 应用推荐列表: icon, name and description of each app.
 */
public class AppRecommendAdapter extends BaseAdapter {

	private List<AppDown> apps;
	private Context context;
	private ImageLoader mImageLoader;

	public AppRecommendAdapter(Context context, List<AppDown> apps) {
		this.context = context;
		this.apps = apps;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, so the list shows nothing.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppDown app = (AppDown) getItem(position);
		ViewHolder holder;
		// A row view is inflated only when the list has none to reuse. A reused view brings its
		// holder in the tag, so each view runs the findViewById lookups only once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_recommend_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_recommend_iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_recommend_tv_name);
			holder.desc = (TextView) convertView.findViewById(R.id.app_recommend_tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(app.getAppName());
		holder.desc.setText(app.getAppDesc());
		// appIcon is the icon's full address; an app without one shows no icon.
		holder.icon.setImageDrawable(null);
		if (app.getAppIcon() != null) {
			// Passing the ImageView lets ImageLoader put the picture into this row.
			mImageLoader.displayImage(app.getAppIcon(), holder.icon, false);
		}
		// A tap on the row downloads the app through DownloadService, which then offers to install it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set again on every bind, so a reused view downloads the app it
				// now shows. The long id is cast to int, which keeps only its low 32 bits.
				DownloadService.startDownload(app.getAppUrl(), (int) app.getId(), app.getAppName());
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's three child views, found once when the row is inflated.
	 */
	public static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView desc;
	}
}
