/*
 * Handles the main activity's messages, acting only on code 1. The obj is read through toString
 * and Boolean.valueOf, so any text other than true, in any case, opens nothing. True starts
 * LoginPKActivity.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    boolean hasChecked = Boolean.valueOf(msg.obj.toString());
                    if (hasChecked) {
                        Intent intent = new Intent(activity, LoginPKActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }
}
