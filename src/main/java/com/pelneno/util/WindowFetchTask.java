/*
 * Runs off the UI thread: it waits 3.5 seconds, fetches visit data for the current user and posts
 * the result, possibly null, to the given handler as the message object.
 */
package com.pelneno.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.WindowDownShowBean;
import com.pelneno.service.UserApi;
import com.pelneno.service.VisitApi;

class WindowFetchTask implements Runnable {
    private final Activity activity;
    private final Handler handler;

    WindowFetchTask(Activity context, Handler handler) {
        this.activity = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait; the fetch still runs.
            Thread.sleep(3500);
        } catch (InterruptedException e) {
        }
        WindowDownShowBean result = VisitApi.getVisits(activity, UserApi.getHandler(activity));
        // obtainMessage sets this handler as the target, so sendToTarget delivers the message on
        // the handler's thread.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.sendToTarget();
    }
}
