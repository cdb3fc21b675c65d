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
                // Only a true editUser result shows the toast and closes the screen; on false
                // editUser has told the user, and the text stays for another try.
                if (Boolean.TRUE.equals(msg.obj)) {
                    ToastUtil.showToast(activity, "\u5185\u5fc3\u72ec\u767d\u4fdd\u5b58\u6210\u529f");
                    activity.finish();
                }
                break;
        }
    }
}
