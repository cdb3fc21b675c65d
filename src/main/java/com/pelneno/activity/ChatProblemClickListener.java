/*
 * Its a method takes a position, uses it to look up the option text in problems, and replaces
 * every "#OP#" in the message's problem text with that option. The resulting text is sent through
 * ChatActivity together with problemId.
 */
package com.pelneno.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.f;
import com.pelneno.bean.Messages;

import java.util.List;

class ChatProblemClickListener implements f {
    final ChatActivity activity;
    private final int problemId;
    private final Messages message;
    private final List problems;

    ChatProblemClickListener(ChatActivity activity, int problemId, Messages message, List problems) {
        super();
        this.activity = activity;
        this.problemId = problemId;
        this.message = message;
        this.problems = problems;
    }

    public void a(AdapterView<?> parent, View view, int position, long id) {
        // Example: problem text "Pick #OP#" with problems ["A","B"] and position 1 sends "Pick B".
        // Each entry must be a CharSequence, or the cast fails.
        activity.sendProblemMessage(problemId, message.getProblem().replace("#OP#", (CharSequence) problems.get(position)));
    }
}
