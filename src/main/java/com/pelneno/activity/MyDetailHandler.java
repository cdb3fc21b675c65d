package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyDetailHandler extends Handler {
    final MyDetailActivity activity;

    MyDetailHandler(MyDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // The loader is hidden for every code, including 0, which comes from a tap on the birthday.
        activity.loader.hide();
        switch (msg.what) {
            case 0:
                // A tap on the birthday opens the date picker, dialog 1.
                activity.showDialog(1);
                break;
            case 2:
                activity.fillForm();
                break;
            case 3:
                Toast.makeText(activity.getBaseContext(), "\u4fdd\u5b58\u8d44\u6599\u6210\u529f", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
