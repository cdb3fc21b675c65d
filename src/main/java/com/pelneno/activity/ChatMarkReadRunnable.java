/*
 * Marks the conversation between activity.currentUserId and activity.otherUser as read through
 * MessageService, and makes no call while no other user is set.
 */
package com.pelneno.activity;

import com.pelneno.service.MessageService;

class ChatMarkReadRunnable implements Runnable {
    final ChatActivity activity;

    ChatMarkReadRunnable(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        if (activity.otherUser != null) {
            MessageService.markRead(activity.getBaseContext(), activity.currentUserId, activity.otherUser.getId());
        }
    }
}
