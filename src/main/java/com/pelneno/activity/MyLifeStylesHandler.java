/*
 * Hides the loader and acts on the lifestyle tasks' results. Code 2 with a user fills the
 * spinners. Code 3 shows a saved toast and closes the screen only when the result's text is
 * exactly "true"; any other result, or null, leaves the screen open.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyLifeStylesHandler extends Handler {
    final MyLifeStylesActivity activity;

    MyLifeStylesHandler(MyLifeStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loader.hide();
        switch (msg.what) {
            case 2:
                if (msg.obj != null) {
                    activity.fillSpinners();
                }
                break;
            case 3:
                if (msg.obj != null) {
                    if ("true".equals(msg.obj.toString())) {
                        Toast.makeText(activity.getBaseContext(), "\u4fdd\u5b58\u8d44\u6599\u6210\u529f", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
                break;
        }
    }
}
