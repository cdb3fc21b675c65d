package com.pelneno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册照片横向列表: one cell per album picture name, and for the entry "upload" a cell to add a
 * photo.
 */
public class HorizListAdapter extends BaseAdapter {

	private static final String UPLOAD = "upload";

	private List<String> items;
	private int layoutId;
	private ImageLoader mImageLoader;

	public HorizListAdapter(Context context, int layoutId, List<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
		this.layoutId = layoutId;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the list's own context (the screen): a picture that loads in the
			// background is handed back through the Activity of its view.
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
					false);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.horiz_list_iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (UPLOAD.equals(item)) {
			holder.photo.setImageResource(android.R.drawable.ic_input_add);
		} else {
			holder.photo.setImageDrawable(null);
			mImageLoader.displayImage("http://www.matchsite.example"
					+ PictureUrls.getImageResizeUrl(item, 160, 160, false, true, false),
					holder.photo, false);
		}
		return convertView;
	}

	public static class ViewHolder {
		ImageView photo;
	}
}
