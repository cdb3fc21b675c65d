package com.pelneno.activity;

import android.content.DialogInterface;

class ExitDialogListener3 implements DialogInterface.OnClickListener {
	final PeopleseaActivity activity;

	ExitDialogListener3(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//关闭退出
		activity.finish();
		// Ends the whole process, not just this screen, after finishing the activity.
		System.exit(0);
	}
}
