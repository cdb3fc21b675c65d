/*
 * Registers a new account with 1 as the sex argument on whichever thread runs it, then posts
 * message 1 to ChooseSexActivity's handler. The returned user is stored in the activity's user
 * field before the message is sent.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ServerApi;
import com.pelneno.service.UserApi;

class FemaleRegisterThread extends Thread {
    final ChooseSexActivity activity;
    private final int age;

    FemaleRegisterThread(ChooseSexActivity activity, int age) {
        this.activity = activity;
        this.age = age;
    }

    public void run() {
        final Message message = new Message();
        message.what = 1;
        // An age of 0 sends 20 instead: age 0 registers as 20, and age 25 as 25.
        int registerAge = 20;
        if (age != 0) {
            registerAge = age;
        }
        final String fromchannel = activity.getResources().getString(R.string.fromchannel);
        // Without a location, latitude and longitude go as 0.0.
        activity.user = UserApi.register(activity.getApplicationContext(), 1, registerAge, fromchannel, (float) ((activity.location == null) ? 0.0 : activity.location.getLatitude()), (float) ((activity.location == null) ? 0.0 : activity.location.getLongitude()), activity.city, ServerApi.getVersionName(activity.getApplicationContext()));
        activity.handler.sendMessage(message);
    }
}
