/*
 * Receives the ApplicationInfo posted by UpdateFetchRunnable and starts a download only when the
 * server's version code is newer than the installed one. A null obj does nothing.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.ApplicationInfo;
import com.pelneno.service.ServerApi;

class UpdateCheckHandler extends Handler {
    final CheckUpdateAllActivity activity;

    UpdateCheckHandler(CheckUpdateAllActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            int currentVersion = ServerApi.getVersionCode(activity.getApplicationContext());
            ApplicationInfo app = (ApplicationInfo) msg.obj;
            // An installed version of 0 or below skips the update. Example: installed 5 and server
            // 6 starts the download, while 5 against 5 does nothing.
            if (currentVersion > 0 && app.getNewVersionCode() > currentVersion) {
                activity.downloadApk(app.getUploadUrl(), app.getAppName());
            }
        }
    }
}
