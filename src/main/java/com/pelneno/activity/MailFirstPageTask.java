package com.pelneno.activity;

import android.os.Message;

class MailFirstPageTask implements Runnable {
    final MailActivity activity;

    MailFirstPageTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loading page 1 leaves pageIndex at 2 for the next-page task, also when another first-page
        // load runs at the same time.
        MailActivity.pageIndex = 1;

        Message msg = activity.handler.obtainMessage(1);
        msg.obj = activity.loadMessages(MailActivity.pageIndex);
        MailActivity.pageIndex = 2;
        msg.sendToTarget();
    }
}
