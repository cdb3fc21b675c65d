/*
 * Sends a greeting through MessageService to the given user, using the value UserApi.getHandler
 * returns for the app context. Nothing is posted back to LoginPKActivity.
 */
package com.pelneno.activity;

import com.pelneno.bean.User;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

class PKInviteSecondTask implements Runnable {
    final LoginPKActivity activity;
    private final User user;

    PKInviteSecondTask(LoginPKActivity activity, User user) {
        this.activity = activity;
        // user must not be null, because run reads its id.
        this.user = user;
    }

    @Override
    public void run() {
        // Makes the same call as PKInviteTask, trailing 3 included; change both together.
        MessageService.sayHelloIfAllowed(activity, UserApi.getHandler(activity.getApplicationContext()), user.getId(), 3);
    }
}
