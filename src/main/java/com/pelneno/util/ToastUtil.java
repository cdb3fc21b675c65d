/*
 * Shows short toasts and simple one-button alert dialogs.
 */
package com.pelneno.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框
 */

public class ToastUtil {
    /**
     * One Toast is reused for every message, so a new text replaces the visible one instead of
     * queueing another; it keeps the context from the first call.
     */
    private static Toast toast = null;

    /**
     * Toast提示
     */
    public static void showToast(Context cxt, String content) {
        if (toast == null) {
            toast = Toast.makeText(cxt, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * 警告弹窗
     */
    public static void showAlert(Context cxt, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setMessage(content);
        // The button has no listener, so clicking it only closes the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }
}
