/*
 * Loads the page at the shared pageIndex, advances the index by one, and posts the result with
 * code 2, which the handler appends.
 */
package com.pelneno.activity;

import android.os.Message;

class MailNextPageTask implements Runnable {
    final MailActivity activity;

    MailNextPageTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage(2);
        msg.obj = activity.loadMessages(MailActivity.pageIndex);
        MailActivity.pageIndex++;
        msg.sendToTarget();
    }
}
