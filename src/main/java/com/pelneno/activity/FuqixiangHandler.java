/*
 * Shows a matched user's picture and the result animations in FuqixiangActivity when what 1
 * arrives with a User. The loading dialog is dismissed for every message first. When the daily use
 * limit is reached, a toast naming sumNum appears in place of the match. Otherwise the handler
 * loads the resized icon, animates both pictures, hides the upload view and the start button,
 * switches states and calls loadMatchData. Any other what value only dismisses the dialog.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;
import com.pelneno.util.ToastUtil;

class FuqixiangHandler extends Handler {
    final FuqixiangActivity activity;

    FuqixiangHandler(FuqixiangActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 1: {
                if (msg.obj != null) {
                    // The limit applies when useNum > 0 and useNum >= sumNum; useNum 3 with sumNum
                    // 3 shows the toast, while useNum 0 never does, even if sumNum is 0.
                    if (activity.component != null && activity.component.getUseNum() > 0 && activity.component.getUseNum() >= activity.component.getSumNum()) {
                        ToastUtil.showToast(activity, "\u6bcf\u5929\u6700\u591a\u53ea\u80fd\u73a9" + activity.component.getSumNum() + "\u6b21,\u660e\u5929\u518d\u6765\u5427");
                    } else {
                        final User user = (User) msg.obj;
                        if (user != null) {
                            // Requests a 160x160 version of the icon, and its path is appended to
                            // a fixed host prefix.
                            final String icon = PictureUrls.getImageResizeUrl(user.getIcon(), 160, 160, false, true, false);
                            final String url = "http://www.matchmaking.example" + icon;
                            activity.imageLoader.displayImage(url, activity.otherPicView, false);
                            final Animation myAn = AnimationUtils.loadAnimation(activity, R.anim.fuqixiang_translate);
                            activity.myPicView.startAnimation(myAn);
                            final Animation otherAn = AnimationUtils.loadAnimation(activity, R.anim.fuqixiang_other_translate);
                            // otherPicView is made visible before its animation starts so that the
                            // animation can be seen.
                            activity.otherPicView.setVisibility(View.VISIBLE);
                            activity.uploadView.setVisibility(View.GONE);
                            activity.startButton.setVisibility(View.GONE);
                            activity.otherPicView.startAnimation(otherAn);
                            activity.showUploadState();
                            activity.showResultState();
                            activity.loadMatchData();
                        }
                        break;
                    }
                }
            }
        }
    }
}
