/*
 * Serves a fixed array of six image URL strings to an adapter view. getItem returns a string, and
 * getItemId is derived from that string's hashCode, so equal strings get equal ids. getView only
 * creates an ImageView with 6 pixels of padding on each side when no view is recycled, and returns
 * the recycled view as is otherwise.
 */
package com.pelneno.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class UserInfoImageAdapter extends BaseAdapter {

	private static final String[] URLS = new String[] {
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg",
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg",
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg",
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg",
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg",
			"http://g.hiphotos.baidu.com/image/w%3D230/sign=55ea3a028544ebf86d71633ce9f8d736/caef76094b36acaf105795fd7ed98d1001e99c7f.jpg" };

	@Override
	public int getCount() {
		return URLS.length;
	}

	@Override
	public String getItem(int position) {
		// Throws ArrayIndexOutOfBoundsException outside 0 to 5.
		return URLS[position];
	}

	@Override
	public long getItemId(int position) {
		return URLS[position].hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view is built from the parent's context, and the padding is set only at creation
			// because a recycled view already has it.
			convertView = new ImageView(parent.getContext());
			convertView.setPadding(6, 6, 6, 6);
		}
		return convertView;
	}
}
