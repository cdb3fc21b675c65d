/*
 * Hides the loading dialog when LoginPKTask has posted. A non-null user list is shown; a null one
 * closes the screen.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

class LoginPKHandler extends Handler {
    final LoginPKActivity activity;

    LoginPKHandler(LoginPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.hide();
        if (msg.obj != null) {
            activity.showUsers(activity.users);
        } else {
            activity.finish();
        }
    }
}
