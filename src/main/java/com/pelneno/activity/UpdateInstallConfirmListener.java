/*
 * When the install dialog's positive button is pressed, passes apkName to installApk on the
 * owner's CheckUpdateAllActivity.
 */
package com.pelneno.activity;

import android.content.DialogInterface;

class UpdateInstallConfirmListener implements android.content.DialogInterface.OnClickListener {
    final UpdateInstallDialogRunnable owner;
    private final String apkName;

    UpdateInstallConfirmListener(UpdateInstallDialogRunnable owner, String apkName) {
        this.owner = owner;
        this.apkName = apkName;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.activity.installApk(apkName);
    }
}
