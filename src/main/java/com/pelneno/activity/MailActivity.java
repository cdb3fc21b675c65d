/*
 * Shows the current user's private messages in a pull-down list, with a section of recommended
 * users that addInterestSection appends later. messages and users are static lists shared with the
 * adapters and the background tasks; onCreate clears both, wires mailAdapter into sectionedAdapter
 * and starts the first load. Pull-down refresh, load-more, the right title button and each
 * onResume each start further tasks on new threads. Tapping a message opens ChatActivity with the
 * other party's id and the nickname shown in the row.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.adapter.MailInterestAdapter;
import com.pelneno.adapter.MailListAdapter;
import com.pelneno.adapter.SectionedAdapter;
import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.storage.SessionState;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.ProfileDialog;
import com.pelneno.view.PullDownListener;
import com.pelneno.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class MailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,PullDownListener {

	TextView emptyView;

	ListView listView;

	/**
	 * Static, so the contents outlive the activity; onCreate clears both lists each time it runs.
	 */
	public static List<Messages> messages = new ArrayList<Messages>();
	public static List<User> users = new ArrayList<User>();
	static int pageIndex = 1;
	
	PullDownView pullDownView;

	MailListAdapter mailAdapter;

	Handler handler = new MailHandler(this);
	public com.pelneno.util.ProgressHelper loadingDialog;

	public MailInterestAdapter interestAdapter;
	
	
	SectionedAdapter sectionedAdapter = new MailHeaderAdapter(this);

	
	/**
	 * Keeps at most the first six recommended users; null gives an empty list.
	 */
	final List<User> loadUsers(int pageindex){
		// This local list shadows the static users field, so the static list is not changed here.
		List<User> users = new ArrayList<User>();
		List<User> userlist = UserApi.getRecommendUsers(this.getBaseContext(),UserApi.getHandler(this.getBaseContext()), pageindex);
		if(userlist != null){
			for(int i=0;i<6 && i<userlist.size();i++){
				users.add(userlist.get(i));
			}
		}
		
		return users; 
	}
	
	/**
	 * Returns MessageService's page unchanged, so callers handle whatever it gives.
	 */
	final List<Messages> loadMessages(int pageIndex) {
		
		return MessageService.getMessageList(this.getBaseContext(), UserApi.getHandler(this.getBaseContext()), pageIndex);

	}

	/**
	 * Refreshes the unread count only when it is due, then starts MailRefreshTask on a new thread.
	 */
	private void loadInitialMessages()
	{
		MessageService.refreshUnreadCountIfDue(MailActivity.this, UserApi.getHandler(MailActivity.this));

		new Thread(new MailRefreshTask(this)).start();
	}

	@Override
	public void onRefresh() {
		MessageService.refreshUnreadCount(getApplicationContext(),UserApi.getHandler(getApplicationContext()));

		new Thread(new MailFirstPageTask(this)).start();
			
	}

	@Override
	public void onLoadMore() {
		new Thread(new MailNextPageTask(this)).start();
			
	}
	
	/**
	 * The interest adapter is built on the static users list and added as a titled section after
	 * the mail section, then filled on a background thread.
	 */
	public void addInterestSection(){
		interestAdapter = new MailInterestAdapter(this, users);
		sectionedAdapter.addSection("可能感兴趣的Ta", interestAdapter);
		new Thread(new MailSectionTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.btn_right:
				loadingDialog.showProgress("玩命加载中");
				new Thread(new MailLoadPageTask(this)).start();
				break;
			default :
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mail);
		loadingDialog = new com.pelneno.util.ProgressHelper(MailActivity.this);

		loadingDialog.showProgress("玩命加载中");
		// Cleared before mailAdapter is built on messages, so the list begins empty.
		messages.clear();
		users.clear();
		this.pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		pullDownView.setOnPullDownListener(this);
		listView = this.pullDownView.getListView();
		listView.setDivider(null);
		listView.setDividerHeight(20);
		listView.setOnItemClickListener(this);

		mailAdapter = new MailListAdapter(this, messages,SessionState.currentUser);
		sectionedAdapter.addSection("", mailAdapter);
		
		
		listView.setAdapter(sectionedAdapter);
		
		
		pullDownView.enableAutoFetchMore(true, 1);

		// The empty-state view starts hidden and is later added to the list view's parent rather
		// than to the list.
		emptyView = new TextView(this);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		emptyView.setText("你还没有私信，主动联系才能收到更多的私信哦");
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(this.getResources().getColor(R.color.app_theme_color));
		emptyView.setTextSize(18);
		emptyView.setVisibility(View.GONE);
		
		
		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText( getResources().getString(R.string.app_name) );
		Button btnLeft = (Button)findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.GONE);
		Button btnRight = (Button)findViewById(R.id.btn_right);
		btnRight.setText("收信");
		btnRight.setOnClickListener(this);
		listView.setAdapter(sectionedAdapter);
		

		 
		ViewGroup vg = (ViewGroup)listView.getParent();

		vg.addView(emptyView);

		// messages was just cleared, so normally the first load starts here; otherwise the
		// pull-down view is told loading is done.
		if (messages == null || messages.size() == 0) {
			loadInitialMessages();
		}
		else
		{
			pullDownView.notifyDidLoad();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(this, ChatActivity.class);

		// position is taken as one past the message index, so position 1 opens messages.get(0);
		// larger positions, such as rows of the interest section, open nothing.
		if (position <= messages.size()) 
		{
			Messages message = messages.get(position-1);
			if (message != null) 
			{
				// The nickname comes from the tapped row's text, not from the message.
				String nickName = ((TextView)view.findViewById(R.id.mail_tv_name)).getText().toString();
				// The chat partner is the receiver when the sender id equals the current user's
				// handler value, and the sender otherwise.
				intent.putExtra("otheruserid", (message.getSendUserId() == UserApi.getHandler(this.getBaseContext())) ? message.getRecevUserId() : message.getSendUserId());
				intent.putExtra("nickname", nickName);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
	                .setMessage( ProfileDialog.getExitMessage(this) )
	                .setPositiveButton("确定", new MailExitClickListener(this)).setNegativeButton("取消", null);
			builder.show();
			// Back goes no further, so 取消 keeps the app open.
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() 
	{
		// Runs on every resume, so on first start this load and onCreate's initial load both
		// begin.
		MessageService.refreshUnreadCountIfDue(this, UserApi.getHandler(this));
		super.onResume();

		new Thread(new MailLoadPageTask(this)).start();
	}

}
