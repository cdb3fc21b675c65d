package com.pelneno.activity;

import android.os.Message;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ServerApi;
import com.pelneno.service.UserApi;

class SexQueryThread extends Thread {
    final ChooseSexActivity activity;
    private final int sex;

    SexQueryThread(ChooseSexActivity activity, int age) {
        this.activity = activity;
        sex = age;
    }

    public void run() {
        final Message message = new Message();
        message.what = 1;
        int sp = 20;
        if (sex != 0) {
            sp = sex;
        }
        final String fromchannel = activity.getResources().getString(R.string.fromchannel);
        activity.user = UserApi.register(activity.getApplicationContext(), 0, sp, fromchannel, (float) ((activity.location == null) ? 0.0 : activity.location.getLatitude()), (float) ((activity.location == null) ? 0.0 : activity.location.getLongitude()), activity.city, ServerApi.getVersionName(activity.getApplicationContext()));
        activity.handler.sendMessage(message);
    }
}
