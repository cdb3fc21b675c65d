/*
 * Handles keys on ChooseSexActivity's loading dialog. Back dismisses the dialog, re-enables both
 * sex buttons so a choice can be made again, and consumes the event. Other keys return false and
 * get their default handling.
 */
package com.pelneno.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SexBackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final ChooseSexActivity activity;

    SexBackKeyListener(ChooseSexActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
            activity.maleButton.setClickable(true);
            activity.femaleButton.setClickable(true);
            return true;
        } else {
            return false;
        }
    }
}
