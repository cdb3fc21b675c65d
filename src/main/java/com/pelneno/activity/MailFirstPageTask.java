package com.pelneno.activity;

import android.os.Message;

class MailFirstPageTask implements Runnable {
    final MailActivity activity;

    MailFirstPageTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting to 1 and incrementing after the load leaves pageIndex at 2 for the next-page
        // task.
        MailActivity.pageIndex = 1;

        Message msg = activity.handler.obtainMessage(1);
        msg.obj = activity.loadMessages(MailActivity.pageIndex);
        MailActivity.pageIndex++;
        msg.sendToTarget();
    }
}
