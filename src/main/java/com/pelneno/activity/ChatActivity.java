/*
 * Runs a one-to-one chat screen with another user, including question-and-answer exchanges.
 * onCreate shows a loading dialog, records the current user id, wires the views and starts
 * ChatUnreadCountRunnable on a new thread. loadMessages fills the messages list from
 * MessageService and hands it to the ChatMessageHandler as message 0. Outgoing text and question
 * answers are added to messages locally at once, while runnables on their own threads post them.
 * showAnswerOptions, showAnsweredState and showInputState switch the bottom area between choosing
 * an answer, a finished answer and free input, and all of them need the views found in initViews.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.pelneno.adapter.ChatMsgViewAdapter;
import com.pelneno.adapter.MainSexangleAdapter;
import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.DensityUtil;
import com.pelneno.util.ProfileDialog;
import com.pelneno.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	Handler handler;
	long currentUserId;
	ChatMsgViewAdapter chatAdapter;
	/**
	 * Conversation held in memory; chatAdapter is built with this list, so each add below is
	 * followed by notifyDataSetChanged.
	 */
	List<Messages> messages = new ArrayList<Messages>();
	LinearLayout qaAnswerLayout;
	LinearLayout qaAnsweredLayout;
	private Button sendButton;
	private EditText messageEdit;
	/**
	 * Set by loadMessages from MessageService.canWriteQaMessage; it stays 0 when the other user
	 * cannot be loaded.
	 */
	int unreadCount = 0;
	User otherUser;
	ListView listView;
	ProfileDialog loadingHelper;
	private MainSexangleAdapter answerAdapter;
	private CustomListView answerListView;
	RelativeLayout bottomLayout;

	public ChatActivity() {
		super();
		// The handler is created when the activity is constructed, so it already exists before
		// onCreate starts any background work.
		this.handler = new ChatMessageHandler(this);
	}

	private void initViews() {
		listView = (ListView) this.findViewById(R.id.listview);
		sendButton = (Button) this.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		messageEdit = (EditText) this.findViewById(R.id.et_sendmessage);
		String nickname = getIntent().getStringExtra("nickname");
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(nickname);
		Button backButton = (Button) this.findViewById(R.id.btn_left);
		backButton.setText("< 返回");
		backButton.setOnClickListener(this);
		Button addButton = (Button) this.findViewById(R.id.btn_right);
		addButton.setVisibility(View.GONE);
		// otherUser is still null at this point because only loadMessages assigns it; loadMessages
		// later passes the loaded user in through setOtherUser.
		chatAdapter = new ChatMsgViewAdapter(this, messages, otherUser);
		listView.setAdapter(chatAdapter);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_bottom);
		qaAnswerLayout = (LinearLayout) this
				.findViewById(R.id.chat_ll_qa_answer);
		qaAnsweredLayout = (LinearLayout) this
				.findViewById(R.id.chat_ll_qa_answered);
		answerListView = (CustomListView) this.findViewById(R.id.chat_clv_answer);
	}

	final void loadMessages() {
		// A missing otheruserid extra gives 0, which is looked up like any other id; when no user
		// comes back, the history is skipped but message 0 is still sent with whatever messages
		// already holds.
		long otherUserId = getIntent().getLongExtra("otheruserid", 0);
		otherUser = UserApi.getUser(getBaseContext(), otherUserId);
		chatAdapter.setOtherUser(otherUser);
		chatAdapter.setCanWriteMsg(true);
		if (otherUser != null) {
			List<Messages> msgs = MessageService.getMessageDetailList(
					getBaseContext(), UserApi.getHandler(getBaseContext()),
					otherUser.getId());
			unreadCount = MessageService.canWriteQaMessage(getBaseContext(),
					currentUserId, otherUser.getId());
			if (msgs != null)
				messages.addAll(msgs);
		}
		// The message carries a reference to the messages list itself as its obj.
		Message msg = handler.obtainMessage(0);
		msg.obj = messages;
		msg.sendToTarget();
	}

	final void sendProblemMessage(final int problemId, final String selectedAnswer) {
		// Only the trimmed answer is checked for blankness; the untrimmed text is what gets sent
		// and shown. Writing is then locked through setCanWriteMsg(false) and the answered panel.
		if (selectedAnswer.trim().length() > 0) {
			new Thread(new ChatSendMessageRunnable(this, problemId,
					selectedAnswer)).start();
			Messages msg = new Messages();
			msg.setAddTime(currentTimeString());
			msg.setSendUserId(UserApi.getHandler(getBaseContext()));
			msg.setContent(selectedAnswer);
			messages.add(msg);
			chatAdapter.setCanWriteMsg(false);
			chatAdapter.notifyDataSetChanged();
			showAnsweredState();
		} else {
			ToastUtil.showToast(this, "请重新选择");
		}
	}

	private void sendMessage() {
		String content = messageEdit.getText().toString();
		// Whitespace-only input shows a toast and sends nothing; otherwise the reply thread
		// starts, the message is shown with the current user as sender, the box is cleared and the
		// list scrolls to its last row.
		if (content.trim().length() > 0) {
			new Thread(new ChatReplyRunnable(this, content)).start();
			Messages msg = new Messages();
			msg.setAddTime(currentTimeString());
			msg.setSendUserId(UserApi.getHandler(getBaseContext()));
			msg.setContent(content);
			messages.add(msg);
			chatAdapter.notifyDataSetChanged();
			messageEdit.setText("");
			listView.setSelection(listView.getCount() - 1);
		} else {
			ToastUtil.showToast(this, "请输入消息内容");
		}
	}

	/**
	 * Builds a timestamp from Calendar fields without zero padding; MONTH is zero-based, so month
	 * index 2 prints as 3, and minute 5 prints as 5 rather than 05.
	 */
	private String currentTimeString() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DATE));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " "
				+ hour + ":" + mins);
		return sbBuffer.toString();
	}

	private void closeChat() {
		this.finish();
	}

	public void showAnsweredState() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		// Reserves 160 dp below the list so the answered panel does not cover the last messages.
		int buttonHeight = DensityUtil.dip2px(this, 160.0F);
		params.setMargins(0, 0, 0, buttonHeight);
		listView.setLayoutParams(params);
		bottomLayout.setClickable(false);
		chatAdapter.setCanWriteMsg(false);
		qaAnswerLayout.setVisibility(View.GONE);
		qaAnsweredLayout.setVisibility(View.VISIBLE);
		listView.setSelection(listView.getCount() - 1);
	}

	public void showAnswerOptions(final Messages msg) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		int paddingInBottom = DensityUtil.dip2px(this, 160.0F);
		params.setMargins(0, 0, 0, paddingInBottom);
		listView.setLayoutParams(params);
		// The question id and its answer choices come from the message; the item click listener
		// receives both plus the message itself.
		final int problemId = msg.getProblemId();
		final List<String> answersForQuestion = msg.getAnswer();
		bottomLayout.setClickable(false);
		qaAnswerLayout.setVisibility(View.VISIBLE);
		qaAnsweredLayout.setVisibility(View.GONE);
		// Free text input is disabled while an answer is pending.
		messageEdit.setEnabled(false);
		sendButton.setEnabled(false);
		answerAdapter = new MainSexangleAdapter(this, answersForQuestion);
		answerListView.setDividerHeight(10);
		answerListView.setDividerWidth(10);
		answerListView.setAdapter(answerAdapter);
		listView.setSelection(listView.getCount() - 1);
		chatAdapter.setCanWriteMsg(false);
		answerListView.setOnItemClickListener(new ChatProblemClickListener(this,
				problemId, msg, answersForQuestion));
	}

	public void showInputState() {
		bottomLayout.setVisibility(View.VISIBLE);
		bottomLayout.setClickable(true);
		messageEdit.setEnabled(true);
		sendButton.setEnabled(true);
		// From here on, touching the input box goes to onTouch, and the send button no longer
		// reaches the btn_send case of onClick because its listener is replaced.
		messageEdit.setOnTouchListener(this);
		sendButton.setOnClickListener(new ChatNoFeeClickListener(this));
	}

	public void markChatRead() {
		new Thread(new ChatMarkReadRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			closeChat();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat);
		loadingHelper = new ProfileDialog();
		loadingHelper.showLoading(this);
		// currentUserId must be set before loadMessages passes it to canWriteQaMessage.
		currentUserId = UserApi.getHandler(getBaseContext());
		initViews();
		new Thread(new ChatUnreadCountRunnable(this)).start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);
		// A press on the input box opens NoFeeMessageActivity; returning false lets the touch
		// continue to the view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(this, NoFeeMessageActivity.class);
			this.startActivity(intent);
		}
		return false;
	}
}
