/*
 * Sets the setting status to 0 through the activity's hongniangService. It then posts the returned
 * status, boxed as an Integer, to the activity's handler as message 4.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ZhushouReplyAllRunnable implements Runnable {
    final ZhushouSettingActivity activity;

    ZhushouReplyAllRunnable(ZhushouSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int status = activity.hongniangService.updateSettingStatus(activity, UserApi.getHandler(activity.getApplicationContext()), 0);
        Message msg = activity.handler.obtainMessage(4);
        msg.obj = Integer.valueOf(status);
        msg.sendToTarget();
    }
}
