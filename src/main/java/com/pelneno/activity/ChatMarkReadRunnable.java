package com.pelneno.activity;

import com.pelneno.service.MessageService;

class ChatMarkReadRunnable implements Runnable {
    final ChatActivity activity;

    ChatMarkReadRunnable(ChatActivity chatactivity) {
        super();
        activity = chatactivity;
    }

    public void run() {
        if (activity.otherUser != null) {
            MessageService.markRead(activity.getBaseContext(), activity.currentUserId, activity.otherUser.getId());
        }
    }
}
