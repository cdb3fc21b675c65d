/*
 * Click handler that only dismisses the bottle activity's current dialog and leaves the rest of
 * the screen unchanged.
 */
package com.pelneno.activity;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

	final PiaoLiuPingActivity activity;

	DismissOnClickListener(PiaoLiuPingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
