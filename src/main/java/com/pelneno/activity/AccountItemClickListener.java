package com.pelneno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pelneno.model.UserInfo;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;
    private final List accountList;

    AccountItemClickListener(LoginActivity activity, List accountList) {
        this.activity = activity;
        this.accountList = accountList;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes accountList directly, so the list must be in the same order as the popup's
        // adapter.
        UserInfo user = (UserInfo) accountList.get(arg2);
        activity.usernameEdit.setText(user.name);
        activity.passwordEdit.setText(user.password);
        // Both fields are filled before the popup closes.
        activity.dropdownPopup.dismiss();
    }
}
