/*
 * Loads page 1 of users for the interest section and posts it with code 992; the handler appends
 * it to users.
 */
package com.pelneno.activity;

import android.os.Message;

class MailSectionTask implements Runnable {
    final MailActivity activity;

    MailSectionTask(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage(992);
        msg.obj = activity.loadUsers(1);
        msg.sendToTarget();
    }

}
