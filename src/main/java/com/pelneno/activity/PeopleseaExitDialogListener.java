/*
 * Exit confirmation handler that ignores which button was pressed: it finishes the activity and
 * then ends the whole process.
 */
package com.pelneno.activity;

import android.content.DialogInterface;

class PeopleseaExitDialogListener implements DialogInterface.OnClickListener {
	final PeopleseaActivity activity;

	PeopleseaExitDialogListener(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//关闭退出
		activity.finish();
		// This stops the VM, so nothing after it runs.
		System.exit(0);
	}
}
