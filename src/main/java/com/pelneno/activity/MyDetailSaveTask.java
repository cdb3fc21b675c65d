/*
 * Saves the form only when a user was loaded, then sends code 3 so the handler shows a saved toast
 * and closes the screen.
 */
package com.pelneno.activity;

import android.os.Message;

class MyDetailSaveTask implements Runnable {
    final MyDetailActivity activity;

    MyDetailSaveTask(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.user != null) {
            activity.saveForm();
            Message message = activity.handler.obtainMessage(3);
            activity.handler.sendMessage(message);
        }
    }

}
