/*
 * Copies the edited text into the loaded user's description, calls editUser, and sends its result
 * with code 2. The handler closes the screen only when that result is true.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.UserApi;

class MyFeelingSaveTask implements Runnable {
    final MyFeelingActivity activity;

    MyFeelingSaveTask(MyFeelingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.user.setDesc(activity.etContent.getText().toString());
        Message msg = new Message();
        msg.obj = UserApi.editUser(activity.getBaseContext(), activity.user);
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
