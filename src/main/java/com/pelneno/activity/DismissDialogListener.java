/*
 * Closes the activity's dialog and then returns the bottle screen to its day view.
 */
package com.pelneno.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final PiaoLiuPingActivity activity;

	DismissDialogListener(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.resetToDayView();
	}

}
