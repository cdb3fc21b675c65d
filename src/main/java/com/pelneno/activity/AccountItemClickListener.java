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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes accountList directly, so the list must be in the same order as the popup's
        // adapter.
        UserInfo user = (UserInfo) accountList.get(position);
        activity.usernameEdit.setText(user.name);
        activity.passwordEdit.setText(user.password);
        // Both fields are filled before the popup closes.
        activity.dropdownPopup.dismiss();
    }
}
