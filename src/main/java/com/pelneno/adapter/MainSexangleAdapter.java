/*
 * Feeds a list of strings to a CustomAdapter container, one inflated answer row per string, with
 * each row's TextView showing its string.
 */
package com.pelneno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.pelneno.danshenyuehui.R;

import java.util.List;

public class MainSexangleAdapter extends CustomAdapter implements View.OnClickListener {

	/**
	 * Not null-checked, so a null list makes getCount and getView throw.
	 */
	private List<String> list;
	private Context con;
	private LayoutInflater inflater;

	public MainSexangleAdapter(Context con, List<String> list) {
		this.con = con;
		this.list = list;
		inflater = LayoutInflater.from(this.con);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the string, so callers must read the text from the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, and the row is then reused through the ViewHolder tag.
			convertView = inflater.inflate(R.layout.chant_answer_item, null);
			viewHolder.btn = (TextView) convertView
					.findViewById(R.id.chat_answer_btn_q1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.btn.setText(list.get(position));

		return convertView;
	}

	public class ViewHolder {
		public TextView btn;
	}

	@Override
	public void onClick(View v) {
	}
}
