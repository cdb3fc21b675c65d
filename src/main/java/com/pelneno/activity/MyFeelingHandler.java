package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class MyFeelingHandler extends Handler {
    final MyFeelingActivity activity;

    MyFeelingHandler(MyFeelingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loader.hide();
        switch (msg.what) {
            case 1:
                // obj is the same user stored on the activity; a null obj leaves the text
                // unchanged.
                if (msg.obj != null) {
                    activity.etContent.setText(activity.user.getDesc());
                }
                break;
            case 2:
                // Case 2 does not read obj, so the toast and finish happen whatever editUser
                // returned.
                ToastUtil.showToast(activity, "\u5185\u5fc3\u72ec\u767d\u4fdd\u5b58\u6210\u529f");
                activity.finish();
                break;
        }
    }
}
