/*
 * Gets RegionData.checkLoginToday's boolean result and posts it with code 1 to the main handler.
 * That handler opens LoginPKActivity only when the result is true.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;

class MainCheckTask implements Runnable {
    final MainActivity activity;

    MainCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean hasChecked = RegionData.checkLoginToday(activity, UserApi.getHandler(activity));
        // UI处理
        Message msg = activity.handler.obtainMessage(1);
        msg.obj = hasChecked;
        msg.sendToTarget();
    }
}
