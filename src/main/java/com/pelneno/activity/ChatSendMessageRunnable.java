/*
 * Sends messageText with messageType through MessageService.sendMessage and posts what 102 to
 * activity.handler. Unlike the reply path, obj carries the sent text rather than the status.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;

class ChatSendMessageRunnable implements Runnable {
    final ChatActivity activity;
    private final int messageType;
    private final String messageText;

    ChatSendMessageRunnable(ChatActivity activity, int messageType, String messageText) {
        super();
        this.activity = activity;
        this.messageType = messageType;
        this.messageText = messageText;
    }

    public void run() {
        int status = MessageService.sendMessage(activity.getBaseContext(), UserApi.getHandler(activity.getBaseContext()), activity.otherUser.getId(), messageType, messageText);
        Message msg = activity.handler.obtainMessage(102);
        // obj starts as null, so any negative status reports failure. For a status of 0 or more,
        // obj becomes the text, so a null messageText would still show the failure toast.
        msg.obj = null;
        if (status > -1) {
            msg.obj = messageText;
        }
        msg.sendToTarget();
    }
}
