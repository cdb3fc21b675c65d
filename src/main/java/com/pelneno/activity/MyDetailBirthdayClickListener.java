/*
 * On a tap, posts an empty message to MyDetailActivity's handler, so the handler does all of the
 * work on its own thread.
 */
package com.pelneno.activity;

import android.os.Message;
import android.view.View;

class MyDetailBirthdayClickListener implements View.OnClickListener {
    final MyDetailActivity activity;

    MyDetailBirthdayClickListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        // what 0 makes MyDetailHandler open dialog 1 instead of saving directly.
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
