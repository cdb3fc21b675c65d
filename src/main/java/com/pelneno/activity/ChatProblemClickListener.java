package com.pelneno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.f;
import com.pelneno.bean.Messages;

import java.util.List;

class ChatProblemClickListener implements f {
    final ChatActivity activity;
    private final int index;
    private final Messages message;
    private final List problems;

    ChatProblemClickListener(ChatActivity chatactivity, int i, Messages messages, List list) {
        super();
        activity = chatactivity;
        index = i;
        message = messages;
        problems = list;
    }

    public void a(AdapterView<?> adapterview, View view, int i, long l) {
        activity.sendProblemMessage(index, message.getProblem().replace("#OP#", (CharSequence) problems.get(i)));
    }
}
