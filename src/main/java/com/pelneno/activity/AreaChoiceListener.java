/*
 * Handles a province pick from the area dialog. It stamps the user id and province on the shared
 * match term, or on a new term when none is loaded, and asks the activity to filter users with it.
 * It then records the province and sets the button label.
 */
package com.pelneno.activity;

import android.content.DialogInterface;

import com.pelneno.bean.MatcherTerm;
import com.pelneno.service.UserApi;

/**
 * Applies the chosen province: which is 0-based, so the stored inhabit id and provinceId are which
 * + 1.
 */
class AreaChoiceListener implements DialogInterface.OnClickListener {
	final AreaClickListener parent;
	private final String[] items;

	AreaChoiceListener(AreaClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reusing the static term keeps its other filter fields; a new term carries only user id
		// and province and is not kept.
		if (PeopleseaActivity.matcherTerm != null) {
			PeopleseaActivity.matcherTerm.setUserId(UserApi
					.getHandler(parent.handler.activity));
			PeopleseaActivity.matcherTerm.setInhabitId(which + 1);
			parent.handler.activity.filterUsers(PeopleseaActivity.matcherTerm);// 刷新
		} else {
			MatcherTerm term = new MatcherTerm();
			term.setUserId(UserApi
					.getHandler(parent.handler.activity));
			term.setInhabitId(which + 1);
			parent.handler.activity.filterUsers(term);// 刷新
		}
		// Stored so the next dialog preselects this choice: which 4 stores 5, and
		// AreaClickListener checks item 4 again.
		parent.handler.activity.provinceId = which + 1;
		parent.handler.activity.rightButton.setText(items[which]);
		dialog.dismiss();
	}
}
