/*
 * Sets the setting status to 1 through the activity's hongniangService. It then posts the returned
 * status, boxed as an Integer, to the activity's handler as message 4.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class ZhushouReplyPartRunnable implements Runnable {
    final ZhushouSettingActivity activity;

    ZhushouReplyPartRunnable(ZhushouSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int status = activity.hongniangService.updateSettingStatus(activity, UserApi.getHandler(activity.getApplicationContext()), 1);
        Message msg = activity.handler.obtainMessage(4);
        msg.obj = Integer.valueOf(status);
        msg.sendToTarget();
    }
}
