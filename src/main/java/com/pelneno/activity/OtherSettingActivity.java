/*
 * Settings hub that routes each row to its own screen. initItems makes every row clickable with
 * this activity as its listener, and onClick maps the clicked row's id to what it opens. Most rows
 * start another activity by explicit class. The update row instead runs an UpdateChecker check
 * from this screen, and the back button finishes. onCreate sets the layout first, because every
 * row and title-bar lookup depends on findViewById.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UpdateChecker;

/**
 * 其他设置
 * 
 */
public class OtherSettingActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout accountItem;
	private RelativeLayout msgItem;
	private RelativeLayout aboutItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout updateItem;
	private RelativeLayout helpItem;
	
	private RelativeLayout hongniangItem;
	
	private RelativeLayout assistantItem;

	/**
	 * Each row needs both setClickable and this listener; a row id absent from the
	 * act_othersetting layout would make findViewById return null and throw at the following call.
	 */
	private void initItems() {
		accountItem = (RelativeLayout) findViewById(R.id.myinfo_rl_account);
		accountItem.setClickable(true);
		accountItem.setOnClickListener(this);
		
		msgItem = (RelativeLayout) findViewById(R.id.othersetting_tab_msg);
		msgItem.setClickable(true);
		msgItem.setOnClickListener(this);

		aboutItem = (RelativeLayout) findViewById(R.id.myinfo_rl_about);
		aboutItem.setClickable(true);
		aboutItem.setOnClickListener(this);

		feedbackItem = (RelativeLayout) findViewById(R.id.myinfo_rl_feedback);
		feedbackItem.setClickable(true);
		feedbackItem.setOnClickListener(this);

		updateItem = (RelativeLayout) findViewById(R.id.myinfo_rl_update);
		updateItem.setClickable(true);
		updateItem.setOnClickListener(this);

		helpItem = (RelativeLayout) findViewById(R.id.myinfo_rl_help);
		helpItem.setClickable(true);
		helpItem.setOnClickListener(this);
		
		assistantItem = (RelativeLayout) findViewById(R.id.othersetting_tab_zhushou);
		assistantItem.setClickable(true);
		assistantItem.setOnClickListener(this);
		
		hongniangItem = (RelativeLayout) findViewById(R.id.othersetting_tab_hongniangsetting);
		hongniangItem.setClickable(true);
		hongniangItem.setOnClickListener(this);
	
	}
	
	/**
	 * Reuses the shared title bar ids: the left button is relabelled as a back button routed to
	 * onClick, and the right button is hidden.
	 */
	public void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("其他设置");
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Ids not listed here fall through the switch and do nothing.
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.myinfo_rl_account:
			// Each navigating case builds a fresh explicit intent with no extras and leaves this
			// screen on the back stack.
			Intent accountIntent = new Intent();
			accountIntent.setClass(this, MyAccountActivity.class);
			startActivity(accountIntent);
			break;
		case R.id.othersetting_tab_msg:
			Intent msgIntent = new Intent();
			msgIntent.setClass(this, AppSettingActivity.class);
			startActivity(msgIntent);
			break;
		case R.id.othersetting_tab_hongniangsetting:
			Intent hongniangIntent = new Intent();
			hongniangIntent.setClass(this, HongniangSettingActivity.class);
			startActivity(hongniangIntent);
			break;
		case R.id.othersetting_tab_zhushou:
			Intent assistantIntent = new Intent();
			assistantIntent.setClass(this, ZhushouSettingActivity.class);
			startActivity(assistantIntent);
			break;
		case R.id.myinfo_rl_feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(this, FeeBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.myinfo_rl_update:
			// Runs in place rather than opening a screen; what the check shows is up to
			// UpdateChecker.
			new UpdateChecker(this).checkUpdate();
			break;
		case R.id.myinfo_rl_help:
			Intent helpIntent = new Intent();
			helpIntent.setClass(this, HelpAllActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.myinfo_rl_about:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_othersetting);
		// Hands this instance to the ActivityCollector singleton right after the layout is set,
		// before the title bar and rows are wired.
		ActivityCollector.getInstance().addActivity(this);
		initTitleBar();
		initItems();
	}

}
