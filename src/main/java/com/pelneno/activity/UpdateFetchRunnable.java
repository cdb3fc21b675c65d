/*
 * Fetches the server's ApplicationInfo and posts it to activity.updateHandler; a null result is
 * ignored by UpdateCheckHandler.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.ApplicationInfo;
import com.pelneno.service.ServerApi;

class UpdateFetchRunnable implements Runnable {
    final CheckUpdateAllActivity activity;

    UpdateFetchRunnable(CheckUpdateAllActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ApplicationInfo app = ServerApi.fetchApplicationInfo(activity);
        Message message = activity.updateHandler.obtainMessage();
        message.obj = app;
        message.sendToTarget();
    }
}
