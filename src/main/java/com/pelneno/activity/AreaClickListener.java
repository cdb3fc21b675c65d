package com.pelneno.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens a single-choice province dialog, preselecting provinceId - 1 so the current 1-based
 * province is checked.
 */
class AreaClickListener implements View.OnClickListener {
	final PeopleseaHandler handler;
	private final String[] items;

	AreaClickListener(PeopleseaHandler handler, String[] items) {
		this.handler = handler;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(handler.activity)
				.setTitle("选择地区")
				.setSingleChoiceItems(items, handler.activity.provinceId - 1,
						new AreaChoiceListener(this, items)).create().show();
	}
}
