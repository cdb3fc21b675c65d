package com.pelneno.activity;

import android.os.Message;

class MailReloadTask implements Runnable {
    final MailActivity activity;

    MailReloadTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage(1);
        // Same steps as MailFirstPageTask; the result goes to the what 1 branch.
        MailActivity.pageIndex = 1;
        msg.obj = activity.loadMessages(MailActivity.pageIndex);
        MailActivity.pageIndex = 2;
        msg.sendToTarget();
    }
}
