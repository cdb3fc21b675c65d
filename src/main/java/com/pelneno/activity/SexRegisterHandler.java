/*
 * Completes registration when ChooseSexActivity posts what 1. With a user, it saves the login id
 * and stores a UserInfo through a new UserDao. It then records today's login, opens
 * RegGuidActivity, shows a toast and finishes the screen. With a null user, it dismisses the
 * dialog, re-enables both buttons and shows a retry toast; other what values are ignored.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelneno.model.UserDao;
import com.pelneno.model.UserInfo;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;

class SexRegisterHandler extends Handler {
    final ChooseSexActivity activity;

    SexRegisterHandler(ChooseSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.user != null) {
                    UserApi.saveLoginId(activity.getBaseContext(), activity.user.getId());
                    activity.userDao = new UserDao(activity.getBaseContext());
                    final UserInfo info = new UserInfo();
                    // The stored name is the id in decimal, so id 1024 is saved as name "1024"
                    // with uid 1024.
                    info.name = String.valueOf(activity.user.getId());
                    info.password = activity.user.getPassword();
                    info.uid = activity.user.getId();
                    activity.userDao.save(info);
                    final Intent intent = new Intent();
                    intent.setClass(activity, RegGuidActivity.class);
                    // The dialog is dismissed before startActivity and finish, so it is not left
                    // attached to a finishing activity.
                    activity.loadingDialog.dismiss();
                    RegionData.saveLoginToday(activity, activity.user.getId());
                    activity.startActivity(intent);
                    ToastUtil.showToast(activity, "\u6ce8\u518c\u6210\u529f");
                    activity.finish();
                } else {
                    activity.loadingDialog.dismiss();
                    activity.femaleButton.setClickable(true);
                    activity.maleButton.setClickable(true);
                    Toast.makeText(activity.getApplicationContext(), "\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
