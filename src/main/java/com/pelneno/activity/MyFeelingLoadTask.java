/*
 * Loads the current user into the activity's field and sends it with code 1. The handler hides the
 * loader and puts the user's description in the text box only when a user was found.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class MyFeelingLoadTask implements Runnable {
    final MyFeelingActivity activity;

    MyFeelingLoadTask(MyFeelingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.user = UserApi.getCurrentUser(activity.getBaseContext());
        Message msg = new Message();
        msg.obj = activity.user;
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
