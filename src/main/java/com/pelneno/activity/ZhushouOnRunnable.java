/*
 * Sets the setting count to 1 through the activity's hongniangService. It then posts the returned
 * count, boxed as an Integer, to the activity's handler as message 3.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ZhushouOnRunnable implements Runnable {
    final ZhushouSettingActivity activity;

    ZhushouOnRunnable(ZhushouSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int count = activity.hongniangService.updateSettingCount(activity, UserApi.getHandler(activity.getApplicationContext()), 1);
        Message msg = activity.handler.obtainMessage(3);
        msg.obj = Integer.valueOf(count);
        msg.sendToTarget();
    }
}
