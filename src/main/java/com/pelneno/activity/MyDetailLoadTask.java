/*
 * Loads the current user into the activity's user field. Only when a user is found does it send
 * code 2, which makes the handler fill the form; otherwise nothing is posted.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class MyDetailLoadTask implements Runnable {
    final MyDetailActivity activity;

    MyDetailLoadTask(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.user = UserApi.getCurrentUser(activity.getBaseContext());
        if (activity.user != null) {
            Message message = activity.handler.obtainMessage(2);
            activity.handler.sendMessage(message);
        }
    }
}
