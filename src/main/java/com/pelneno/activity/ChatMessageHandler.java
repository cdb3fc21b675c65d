/*
 * Applies results that the chat runnables post to ChatActivity's handler. Before it dispatches on
 * msg.what, it dismisses the loading indicator and sets the input state from the other user's id
 * and unreadCount. what 0 replaces the message list, and what 4 stores unreadCount. what 102 shows
 * a toast for the send outcome, because the send and reply runnables leave obj null on failure.
 * what 3 sets the static new-message badge in MainActivity from the count posted by
 * ChatUnreadCountRunnable.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.bean.Messages;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.NumberParser;
import com.pelneno.util.ToastUtil;

import java.util.List;

class ChatMessageHandler extends Handler {
    final ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (activity.loadingHelper != null) {
            activity.loadingHelper.dismissLoading();
        }
        // unreadCount comes from an earlier message, so a value set by what 4 only affects the
        // next message this handler processes.
        if (activity.otherUser != null && activity.otherUser.getId() != 1L && activity.unreadCount == 1) {
            activity.chatAdapter.setCanWriteMsg(false);
            activity.showInputState();
        } else if (activity.otherUser != null && activity.otherUser.getId() != 1L) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
        switch (msg.what) {
            case 0: {
                if (msg.obj != null) {
                    activity.messages = (List<Messages>) msg.obj;
                    activity.chatAdapter.notifyDataSetChanged();
                    // The condition means the list is non-empty; only the last message decides the
                    // read, input and answer state.
                    if (activity.messages != null && activity.messages.size() - 1 >= 0) {
                        final Messages messages = (Messages) activity.messages.get(activity.messages.size() - 1);
                        // A canRead of 1 marks the chat read and updates the read state; any other
                        // value disables writing instead.
                        if (messages.getCanRead() == 1) {
                            if (activity.otherUser != null) {
                                activity.markChatRead();
                                MessageService.updateReadState(activity, UserApi.getHandler(activity));
                            }
                        } else {
                            activity.chatAdapter.setCanWriteMsg(false);
                            activity.showInputState();
                        }
                        // A type-3 message from the other side shows answer options. A message the
                        // current user sent with a positive problemId shows the answered state
                        // instead.
                        if (messages.getType() == 3 && messages.getSendUserId() != UserApi.getHandler(activity)) {
                            activity.showAnswerOptions(messages);
                        } else if (messages.getProblemId() > 0 && messages.getSendUserId() == UserApi.getHandler(activity)) {
                            activity.showAnsweredState();
                        }
                    }
                    // Scrolls to the last row so the newest message is visible.
                    if (activity.chatAdapter.getCount() > 0) {
                        activity.listView.setSelection(activity.chatAdapter.getCount() - 1);
                    }
                }
                break;
            }
            case 4: {
                if (msg.obj != null) {
                    activity.unreadCount = NumberParser.parseInt(msg.obj.toString());
                    break;
                }
                break;
            }
            case 102: {
                if (msg.obj != null) {
                    ToastUtil.showToast(activity, "\u53d1\u9001\u6210\u529f");
                    break;
                }
                ToastUtil.showToast(activity, "\u53d1\u9001\u5931\u8d25");
                break;
            }
            case 3: {
                if (msg.obj != null) {
                    try {
                        // The cast unboxes an Integer. Any other object type throws
                        // ClassCastException, which the empty catch swallows, leaving the badge
                        // unchanged.
                        final int count = (int) msg.obj;
                        // A positive count shows the badge with that number, so 5 displays "5";
                        // zero or a negative count hides it.
                        if (count > 0 && MainActivity.newMessageView != null) {
                            MainActivity.newMessageView.setVisibility(View.VISIBLE);
                            MainActivity.newMessageView.setText(String.valueOf(count));
                        } else if (MainActivity.newMessageView != null) {
                            MainActivity.newMessageView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                }
                break;
            }
        }
    }
}
