/*
 * Reads the typed name and password, looks up the user id with UserApi, and posts it as msg.obj to
 * the activity's handler, boxed as a Long.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class LoginTask implements Runnable {
    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long uid = UserApi.getUidByName(activity.getBaseContext(), activity.usernameEdit.getText().toString(), activity.passwordEdit.getText().toString());
        Message msg = activity.handler.obtainMessage();
        msg.obj = uid;
        msg.sendToTarget();
    }
}
