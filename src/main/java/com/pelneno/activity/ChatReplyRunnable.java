/*
 * Sends messageText as a reply to activity.otherUser through MessageService.replyMessage and posts
 * what 102 to activity.handler. ChatMessageHandler turns that into a success or failure toast.
 * otherUser is dereferenced without a null check.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

class ChatReplyRunnable implements Runnable {
    final ChatActivity activity;
    private final String messageText;

    ChatReplyRunnable(ChatActivity activity, String messageText) {
        super();
        this.activity = activity;
        this.messageText = messageText;
    }

    public void run() {
        int status = MessageService.replyMessage(activity.getBaseContext(), UserApi.getHandler(activity.getBaseContext()), activity.otherUser.getId(), messageText);
        Message msg = activity.handler.obtainMessage(102);
        // A status of -1 or below becomes a null obj, which means failure; otherwise the boxed
        // status is sent, so 0 counts as success.
        msg.obj = status > -1 ? Integer.valueOf(status) : null;
        msg.sendToTarget();
    }
}
