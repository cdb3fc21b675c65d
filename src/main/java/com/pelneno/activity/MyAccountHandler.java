/*
 * Hides the loader, then shows the posted user's name after a fixed prefix. The create button and
 * info text are hidden when the username differs from the id as text. They stay visible when the
 * two match, for example id 1024 with username "1024".
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.bean.User;

class MyAccountHandler extends Handler {
    final MyAccountActivity activity;

    MyAccountHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loader.hide();
        if (msg.obj != null) {
            activity.user = (User) msg.obj;
            activity.tvName.setText("\u7528\u6237\u540d:" + activity.user.getUsername());
            if (!activity.user.getUsername().equals(String.valueOf(activity.user.getId()))) {
                activity.btnCreate.setVisibility(View.GONE);
                activity.tvInfo.setVisibility(View.GONE);
            }
        }
    }
}
