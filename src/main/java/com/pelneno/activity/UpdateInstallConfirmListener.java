package com.pelneno.activity;

import android.content.DialogInterface;

class UpdateInstallConfirmListener implements android.content.DialogInterface.OnClickListener {
    final UpdateInstallDialogRunnable owner;
    private final String apkName;

    UpdateInstallConfirmListener(UpdateInstallDialogRunnable updateinstalldialogrunnable, String s) {
        super();
        owner = updateinstalldialogrunnable;
        apkName = s;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.activity.installApk(apkName);
    }
}
