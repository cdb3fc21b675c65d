/*
 * Calls MessageService.sayHelloIfAllowed for the one user given, passing that user's id and the
 * fixed value 3, and posts nothing back to the screen.
 */
package com.pelneno.activity;

import com.pelneno.bean.User;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

class PKInviteTask implements Runnable {
    final LoginPKActivity activity;
    private final User user;

    PKInviteTask(LoginPKActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        MessageService.sayHelloIfAllowed(activity, UserApi.getHandler(activity.getApplicationContext()), user.getId(), 3);
    }
}
