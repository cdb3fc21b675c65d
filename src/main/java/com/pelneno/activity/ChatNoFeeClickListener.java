/*
 * Opens NoFeeMessageActivity from the chat screen with an explicit intent that carries no extras.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.view.View;

class ChatNoFeeClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatNoFeeClickListener(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, NoFeeMessageActivity.class);
        activity.startActivity(intent);
    }
}
