/*
 * Acts on the user id that LoginTask posts as msg.obj, after closing any progress dialog that is
 * showing. A positive id is saved as the login id, and MainActivity then replaces this screen.
 * Zero or below shows a fixed alert.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelneno.service.UserApi;
import com.pelneno.util.ToastUtil;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // LoginTask always sends a boxed long, so from it this is never null.
        if (msg.obj != null) {
            long uid = Long.parseLong(msg.obj.toString());
            if (uid > 0) {
                UserApi.saveLoginId(activity.getApplicationContext(), uid);
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtil.showAlert(activity, "", "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
            }
        }
    }
}
