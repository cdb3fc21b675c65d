/*
 * Reloads the chat messages, then fetches the current user's unread total and posts it as what 3
 * so ChatMessageHandler can update the badge.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.MessageService;

class ChatUnreadCountRunnable implements Runnable {
    final ChatActivity activity;

    ChatUnreadCountRunnable(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.loadMessages();
        final int unreadCount = MessageService.getUnreadCount(activity.getBaseContext(), activity.currentUserId);
        final Message msg = activity.handler.obtainMessage(3);
        // Autoboxed to Integer, which matches the (int) cast in ChatMessageHandler.
        msg.obj = unreadCount;
        msg.sendToTarget();
    }
}
