/*
 * Handles any dialog button: it finishes the activity and then ends the whole process with
 * System.exit, whichever button was pressed.
 */
package com.pelneno.activity;

import android.content.DialogInterface;

class LoverExitClickListener implements DialogInterface.OnClickListener {
    final LoverActivity activity;

    LoverExitClickListener(LoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
