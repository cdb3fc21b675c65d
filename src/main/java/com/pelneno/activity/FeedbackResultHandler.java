/*
 * Shows a thank-you toast and finishes FeeBackActivity only when obj's text parses as true through
 * Boolean.valueOf, which ignores case. A null or false result leaves the screen open, and msg.what
 * is not examined.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class FeedbackResultHandler extends Handler {
    final FeeBackActivity activity;

    FeedbackResultHandler(FeeBackActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.obj != null && Boolean.valueOf(msg.obj.toString()).booleanValue()) {
            ToastUtil.showToast(activity.getBaseContext(), "\u60a8\u7684\u610f\u89c1\u6211\u4eec\u5df2\u7ecf\u6536\u5230\uff0c\u8c22\u8c22");
            activity.finish();
        }
    }
}
