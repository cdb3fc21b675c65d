/*
 * Shows a two-button dialog for a downloaded apk. The positive button installs it through
 * UpdateInstallConfirmListener, and the negative button deletes it through UpdateDeleteListener.
 * Both listeners receive apkName and this runnable as their owner. Showing a dialog needs a Looper
 * thread, so run this on the UI thread rather than directly from ApkDownloadThread.
 */
package com.pelneno.activity;

import android.app.AlertDialog;

class UpdateInstallDialogRunnable implements Runnable {
    final CheckUpdateAllActivity activity;
    private final String apkName;

    UpdateInstallDialogRunnable(CheckUpdateAllActivity activity, String apkName) {
        this.activity = activity;
        this.apkName = apkName;
    }

    public void run() {
        new AlertDialog.Builder(activity).setTitle("\u4e0b\u8f7d\u5b8c\u6210").setMessage("\u662f\u5426\u5b89\u88c5\u65b0\u7684\u5e94\u7528").setPositiveButton("\u786e\u5b9a", new UpdateInstallConfirmListener(UpdateInstallDialogRunnable.this, apkName)).setNegativeButton("\u53d6\u6d88", new UpdateDeleteListener(UpdateInstallDialogRunnable.this, apkName)).create().show();
    }
}
