/*
 * Handles the confirm button of the profile prompt by selecting the main_myinfo tab in
 * MainActivity's shared tab group. When returnToMain is false, it also starts MainActivity and
 * finishes the context, which must be an Activity or the cast throws.
 */
package com.pelneno.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelneno.activity.MainActivity;
import com.pelneno.danshenyuehui.R;

class ProfileDialogListener implements DialogInterface.OnClickListener {
    private final boolean returnToMain;
    private final Context context;

    ProfileDialogListener(boolean returnToMain, Context context) {
        this.returnToMain = returnToMain;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        if (returnToMain) {
            MainActivity.tabGroup.check(R.id.main_myinfo);
        } else {
            // 回到主页
            MainActivity.tabGroup.check(R.id.main_myinfo);
            Intent intent = new Intent(context, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity to the top of the task instead of
            // creating another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            MainActivity.tabGroup.check(R.id.main_myinfo);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }
}
