/*
 * Shows the app's prompt and loading dialogs. The static methods build a two-button alert whose
 * confirm button is handled by ProfileDialogListener, and compose an exit message from today's
 * local greeting count. Each instance tracks one loading dialog, created by showLoading and closed
 * by dismissLoading.
 */
package com.pelneno.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

public class ProfileDialog {
    Dialog dialog;

    /**
     * 告知用户需要完善资料
     */
    public static void showProfilePrompt(Context context, boolean returnToMain) {
        // Any failure while building or showing the alert is swallowed, and no prompt appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("完善资料").setMessage("交友效率提高300%，快去完善吧！")
                    .setPositiveButton("确定", new ProfileDialogListener(returnToMain, context))
                    .setNegativeButton("取消", null).show();
        } catch (Exception e) {
            // ignore
        }
    }

    public static String getExitMessage(Context context) {
        String message = "您今天还没有打招呼呢，快去给心仪的Ta打个招呼吧\n\n确定要退出应用吗？";
        // Example: a count of 0 or less keeps the default message, 1 to 10 gives the message that
        // includes the count, and 11 or more gives the praising one.
        int callCount = MessageService.getLocalCallCount(context, UserApi.getHandler(context));
        if (callCount > 0 && callCount <= 10) {
            message = "您今天只打了" + callCount + "个招呼，继续加油吧！\n\n确定要退出应用吗？";
        } else if (callCount > 10) {
            message = "您今天打了" + callCount + "个招呼，好样的，表现真棒！\n\n确定要退出应用吗？";
        }
        return message;
    }

    /**
     * 告知用户需要完善资料(返回我的信息页面)
     */
    public static void showProfilePromptDefault(Context context) {
        ProfileDialog.showProfilePrompt(context, true);
    }

    public static void confirmExit(Context context) {
        // Passes false, so confirming brings MainActivity forward and finishes the given context;
        // that context must therefore be an Activity.
        ProfileDialog.showProfilePrompt(context, false);
    }


    public void dismissLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void showLoading(Context context) {
        // Each call replaces the stored reference, so dismissLoading closes only the most recent
        // loading dialog.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.loading_dialog);
        // Back presses are consumed, so the user cannot cancel the loading dialog.
        dialog.setOnKeyListener(new KeyBlocker(this));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

}
