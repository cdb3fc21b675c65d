/*
 * Fetches the current user and stores it in the static SessionState.currentUser. It posts no
 * message when done.
 */
package com.pelneno.activity;

import com.pelneno.service.UserApi;
import com.pelneno.storage.SessionState;

class MainLoadUserTask implements Runnable {
    final MainActivity activity;

    MainLoadUserTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionState.currentUser = UserApi.getCurrentUser(activity.getBaseContext());
    }
}
