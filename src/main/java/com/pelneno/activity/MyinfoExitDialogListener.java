/*
 * Dialog click handler that closes the info activity and then ends the whole process, whichever
 * button was pressed.
 */
package com.pelneno.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 退出应用程序的提示
 * 
 */
class MyinfoExitDialogListener implements OnClickListener {
  final MyinfoActivity activity;
  
  MyinfoExitDialogListener(MyinfoActivity activity){
  	this.activity = activity;
  }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(0);
	}
}
