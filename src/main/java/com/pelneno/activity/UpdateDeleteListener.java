/*
 * Deletes the downloaded apkName from the external storage root when the install dialog's negative
 * button is pressed. The canonical path is checked first. A name that resolves outside the root
 * returns without deleting anything, and so does an IOException during resolution.
 */
package com.pelneno.activity;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

class UpdateDeleteListener implements android.content.DialogInterface.OnClickListener {
    final UpdateInstallDialogRunnable owner;
    private final String apkName;

    UpdateDeleteListener(UpdateInstallDialogRunnable owner, String apkName) {
        this.owner = owner;
        this.apkName = apkName;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        final File baseDir = Environment.getExternalStorageDirectory();
        final File apkFile = new File(baseDir, apkName);
        try {
            String base = baseDir.getCanonicalPath();
            // The trailing separator keeps a sibling directory from passing the prefix test, so
            // "/sdcard" does not match "/sdcard2/a.apk".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            if (!apkFile.getCanonicalPath().startsWith(base)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        // A missing file is a no-op, and delete's boolean result is ignored, so a failed delete
        // goes unreported.
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }
}
