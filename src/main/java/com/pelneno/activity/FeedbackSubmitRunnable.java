/*
 * Reads the feedback and mobile fields from FeeBackActivity, submits them through
 * MessageService.submitFeedback, and posts the boolean result to activity.handler. The EditText
 * contents are read on whichever thread runs this runnable.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

class FeedbackSubmitRunnable implements Runnable {
    final FeeBackActivity activity;

    FeedbackSubmitRunnable(FeeBackActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        final boolean status = MessageService.submitFeedback(activity.getBaseContext(), UserApi.getHandler(activity.getBaseContext()), activity.feedbackEdit.getText().toString(), activity.mobileEdit.getText().toString());
        final Message message = activity.handler.obtainMessage();
        // The boxed Boolean's toString gives "true" or "false", which FeedbackResultHandler
        // parses.
        message.obj = status;
        message.sendToTarget();
    }
}
