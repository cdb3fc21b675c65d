/*
 * Reacts to a tab radio button being checked. Each of the five buttons switches the static tabHost
 * to its own tab tag and passes updateTabIcons a position from 1 to 5. After that switch, and also
 * for an id that matches no case, it lets WindowChecker show a window if one is due. It then asks
 * MessageService to refresh the unread count if that is due.
 */
package com.pelneno.activity;

import android.widget.RadioGroup;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.WindowChecker;

class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 切换时各TAB图标改变
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_peoplesea:
                // TabHost finds the tab by this tag, so each tag must equal the one its tab was
                // created with.
                MainActivity.tabHost.setCurrentTabByTag("tabpeoplesea");
                activity.updateTabIcons(group, 1);
                break;
            case R.id.main_accost:
                MainActivity.tabHost.setCurrentTabByTag("tabAccost");
                activity.updateTabIcons(group, 2);
                break;
            case R.id.main_mail:
                MainActivity.tabHost.setCurrentTabByTag("tab_Mail");
                activity.updateTabIcons(group, 3);
                break;
            case R.id.main_lovershow:
                MainActivity.tabHost.setCurrentTabByTag("tab_lovershow");
                activity.updateTabIcons(group, 4);
                break;
            case R.id.main_myinfo:
                MainActivity.tabHost.setCurrentTabByTag("tab_myinfo");
                activity.updateTabIcons(group, 5);
                break;
        }

        WindowChecker.showWindowIfDue(activity);
        MessageService.refreshUnreadCountIfDue(activity, UserApi.getHandler(activity));
    }
}
