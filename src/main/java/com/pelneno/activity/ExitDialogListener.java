/*
 * On any dialog button, finishes the given AccostActivity and then stops the whole process with
 * System.exit(0).
 */
package com.pelneno.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final AccostActivity activity;

	ExitDialogListener(AccostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		System.exit(0);

	}

}
