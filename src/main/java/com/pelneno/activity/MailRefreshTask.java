/*
 * Reloads mail from page 1, resets pageIndex to 2 for later next-page loads, and posts the list
 * with code 0, which replaces the messages shown.
 */
package com.pelneno.activity;

import android.os.Message;

import java.util.List;

class MailRefreshTask implements Runnable {
    final MailActivity activity;

    MailRefreshTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MailActivity.pageIndex = 1;
        List<com.pelneno.bean.Messages> messages = activity.loadMessages(MailActivity.pageIndex);
        MailActivity.pageIndex = 2;
        Message msg = activity.handler.obtainMessage(0);
        msg.obj = messages;
        msg.sendToTarget();
    }
}
