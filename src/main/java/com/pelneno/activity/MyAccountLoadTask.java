/*
 * Gets the current user and posts it as msg.obj to the account handler, which hides its loader
 * even when the user is null.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.User;
import com.pelneno.service.UserApi;

class MyAccountLoadTask implements Runnable {
    final MyAccountActivity activity;

    MyAccountLoadTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        User user = UserApi.getCurrentUser(activity);
        Message msg = activity.handler.obtainMessage();
        msg.obj = user;
        msg.sendToTarget();
    }
}
