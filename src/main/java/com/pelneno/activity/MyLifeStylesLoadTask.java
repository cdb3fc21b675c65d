/*
 * Loads the current user into the activity. Only when a user is found does it post the user with
 * code 2, so the handler fills the spinners; when none is found, no message is sent.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class MyLifeStylesLoadTask implements Runnable {
    final MyLifeStylesActivity activity;

    MyLifeStylesLoadTask(MyLifeStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.user = UserApi.getCurrentUser(activity.getBaseContext());
        if (activity.user != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = activity.user;
            activity.handler.sendMessage(msg);
        }
    }
}
