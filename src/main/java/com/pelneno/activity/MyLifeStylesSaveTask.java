/*
 * Posts saveSpinners' result with code 3; the handler counts it as success only when its text is
 * "true".
 */
package com.pelneno.activity;

import android.os.Message;

class MyLifeStylesSaveTask implements Runnable {
    final MyLifeStylesActivity activity;

    MyLifeStylesSaveTask(MyLifeStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = activity.saveSpinners();
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }
}
