/*
 * Applies the mail screen's load results by msg.what: 0 from MailRefreshTask, 1 from the
 * first-page tasks, 2 from MailNextPageTask and 992 from MailSectionTask. Codes 0 and 1 replace
 * the shared static messages list, 2 appends to it, and 992 appends to the static users list. Once
 * more than four messages are held, the users are cleared and their section is removed. Each
 * message branch then notifies both adapters and tells pullDownView which kind of load ended.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.util.ToastUtil;

import java.util.List;
import java.util.Map;

class MailHandler extends Handler {
    final MailActivity activity;

    MailHandler(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is hidden first for every code, and skipped if it was never created.
        if (activity.loadingDialog != null)
            activity.loadingDialog.hide();
        @SuppressWarnings("unchecked")
        List<Messages> newMsgs;
        switch (msg.what) {
            case 0:
                // Only here is a null result skipped outright: neither list changes, yet the
                // adapters still refresh and pullDownView is still told.
                if (msg.obj != null) {
                    newMsgs = (List<Messages>) msg.obj;
                    // An empty page keeps the messages already shown and only shows a toast, so a
                    // load that finds nothing does not blank the list.
                    if (newMsgs != null && newMsgs.size() > 0) {
                        MailActivity.messages.clear();
                        MailActivity.messages.addAll(newMsgs);
                    } else {
                        ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f\u4e86");
                    }
                    // Three messages, for example, add the interest section; five or more clear
                    // the users and remove the section named by this caption.
                    if (MailActivity.messages == null || MailActivity.messages.size() <= 4) {
                        activity.addInterestSection();
                    } else {
                        MailActivity.users.clear();
                        activity.sectionedAdapter.deleteSection("\u53ef\u80fd\u611f\u5174\u8da3\u7684Ta");
                    }
                }
                activity.mailAdapter.notifyDataSetChanged();
                activity.sectionedAdapter.notifyDataSetChanged();
                activity.pullDownView.onRefresh();
                break;
            case 1:
                // Here a null obj takes the same path as an empty list, and the interest section
                // can only be removed, never added.
                newMsgs = (List<Messages>) msg.obj;
                if (newMsgs != null && newMsgs.size() > 0) {
                    MailActivity.messages.clear();
                    MailActivity.messages.addAll(newMsgs);
                } else {
                    ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f\u4e86");
                }
                if (MailActivity.messages != null && MailActivity.messages.size() > 4) {
                    MailActivity.users.clear();
                    activity.sectionedAdapter.deleteSection("\u53ef\u80fd\u611f\u5174\u8da3\u7684Ta");
                }
                activity.mailAdapter.notifyDataSetChanged();
                activity.sectionedAdapter.notifyDataSetChanged();
                activity.pullDownView.onLoadMore();
                break;
            case 2:
                newMsgs = (List<Messages>) msg.obj;
                if (newMsgs != null && newMsgs.size() > 0) {
                    // This appends, so 10 messages held plus a page of 10 gives 20.
                    MailActivity.messages.addAll(newMsgs);
                } else {
                    ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u6d88\u606f\u4e86");
                }
                if (MailActivity.messages != null && MailActivity.messages.size() > 4) {
                    MailActivity.users.clear();
                    activity.sectionedAdapter.deleteSection("\u53ef\u80fd\u611f\u5174\u8da3\u7684Ta");
                }
                activity.mailAdapter.notifyDataSetChanged();
                activity.sectionedAdapter.notifyDataSetChanged();
                activity.pullDownView.onNextPageLoaded();
                break;
            case 992:
                if (msg.obj != null) {
                    @SuppressWarnings("unchecked")
                    List<User> newUsers = (List<User>) msg.obj;
                    // A null or empty user list changes nothing and skips onLoadMore.
                    if (newUsers != null && newUsers.size() > 0) {
                        MailActivity.users.addAll(newUsers);
                        activity.interestAdapter.notifyDataSetChanged();
                        activity.sectionedAdapter.notifyDataSetChanged();
                        activity.pullDownView.onLoadMore();
                    }
                }
                break;
        }
        // This runs for every code. The cast only reads size, and generics are erased, so it fits
        // message lists and user lists alike.
        if (msg.obj == null || ((List<Map<String, Object>>) msg.obj).size() == 0) {
            activity.listView.setEmptyView(activity.emptyView);
        }
    }
}
