/*
 * Fetches the users, stores them in the activity's users field, and posts the same list to its
 * handler, where a null list closes the screen.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class LoginPKTask implements Runnable {
    final LoginPKActivity activity;

    LoginPKTask(LoginPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.users = activity.pkService.getPkUsers(activity, UserApi.getHandler(activity));
        Message msg = activity.handler.obtainMessage();
        msg.obj = activity.users;
        msg.sendToTarget();
    }
}
