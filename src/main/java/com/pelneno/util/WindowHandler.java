/*
 * Receives the fetch result on the thread that created it and, when the result is not null, has
 * MainActivity show a BottomPopup built from it.
 */
package com.pelneno.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelneno.activity.MainActivity;
import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.view.BottomPopup;

class WindowHandler extends Handler {
    private final Activity activity;

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the Looper of the thread
     * that creates it.
     */
    WindowHandler(Activity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            MainActivity.showPopup(activity, new BottomPopup(activity, (WindowDownShowBean) msg.obj));
        }
    }

}
