/*
 * Hosts the five main tabs in a TabHost, each tab backed by an Intent for its activity, with a
 * RadioGroup whose MainTabChangeListener drives the switching. The tab views and the popup are
 * held in static fields so other screens can reach them, for example LoverItemActivity checks
 * tabGroup and setNewMessageCount updates the unread badge; these are null until initTabs runs.
 * onCreate registers the activity, sets up JPush with the user handler as alias, builds the
 * intents before the tabs, checks for updates only after the splash screen, and starts a user-load
 * task. onResume and onPause track foreground state and keep push running.
 */
package com.pelneno.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pelneno.storage.SessionState;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.ServerApi;
import com.pelneno.service.UpdateChecker;
import com.pelneno.service.UserApi;
import com.pelneno.util.DensityUtil;
import com.pelneno.view.BottomPopup;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener,
		TabHost.TabContentFactory {
	
	/*
	 * 程序主窗体
	 */
	public static TabHost tabHost;
	public static FrameLayout tabContent;
	public static RadioGroup tabGroup;
	public static TextView newMessageView;

	public static BottomPopup popupWindow;
	
	/**
	 * True from onCreate or onResume until onPause.
	 */
	public static boolean isForeground = false;

	
	Handler handler = new MainHandler(this);
	
	/**
	 * Both static values are set once when the class loads, not each time the activity is created.
	 */
	public static long startTime = System.currentTimeMillis();
	public static long resumeTime = System.currentTimeMillis();

	private Intent peopleseaIntent;
	private Intent accostIntent;
	private Intent mailIntent;
	private Intent loverIntent;
	private Intent myinfoIntent;

	/**
	 * Does nothing until initTabs has found the badge. A positive count is stored in
	 * SessionState.counter and shown: 5 becomes " 5 ", 42 stays "42" and 150 becomes "150+"; zero
	 * or less hides the badge and leaves the stored count as it is.
	 */
	public static void setNewMessageCount(int counter)
	{
		if (newMessageView != null)
		{
			if (counter > 0)
			{
				SessionState.counter = counter;
				newMessageView.setVisibility(View.VISIBLE);
				if (counter < 10)
				{
					newMessageView.setText(" " + String.valueOf(counter) + " ");
				}
				else if (counter > 99)
				{
					newMessageView.setText(counter + "+");
				}
				else
				{
					newMessageView.setText(String.valueOf(counter));
				}
			}
			else
			{
				newMessageView.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * A null context or popup is ignored. A popup already showing is closed before the new one
	 * takes its place, so only one is tracked; the new one is centered at the bottom, 56 dp above
	 * it, anchored on tabContent, which initTabs must already have set.
	 */
	public static void showPopup(Context context, BottomPopup popup)
	{
		if (context == null || popup == null)
		{
			return;
		}
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}

		popupWindow = popup;
		popupWindow.showAtLocation(tabContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				DensityUtil.dip2px(context, 56));
	}

	/**
	 * Needs createIntents first, because each tab spec takes its content from one of those Intent
	 * fields. Tabs are added as people sea, accost, mail, lover show and my info, so index 0 is
	 * people sea.
	 */
	private void initTabs() {
		tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		newMessageView = (TextView) findViewById(R.id.main_tab_new_message);
	
		MessageService.refreshUnreadCount(this.getApplicationContext(), UserApi.getHandler(this.getApplicationContext()));
		
		tabGroup = (RadioGroup) findViewById(R.id.main_radio);

		tabHost = getTabHost();

		TabSpec peopleseaTab = tabHost.newTabSpec("tabpeoplesea")
				.setIndicator("tabpeoplesea").setContent(peopleseaIntent);
		TabSpec accostTab = tabHost.newTabSpec("tabAccost")
				.setIndicator("tabAccost").setContent(accostIntent);
		TabSpec mailTab = tabHost.newTabSpec("tab_Mail")
				.setIndicator("tab_Mail").setContent(mailIntent);
		TabSpec loverTab = tabHost.newTabSpec("tab_lovershow")
				.setIndicator("tab_lovershow").setContent(loverIntent);
		TabSpec myinfoTab = tabHost.newTabSpec("tab_myinfo")
				.setIndicator("tab_myinfo").setContent(myinfoIntent);
		
		tabHost.addTab(peopleseaTab);
		tabHost.addTab(accostTab);
		tabHost.addTab(mailTab);
		tabHost.addTab(loverTab);
		tabHost.addTab(myinfoTab);

		tabGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));

		
		// 默认选中的分类
		tabGroup.check(R.id.main_peoplesea);
		tabHost.setCurrentTab(0);

	}

	private void createIntents() {
		peopleseaIntent = new Intent(this, PeopleseaActivity.class);
		accostIntent = new Intent(this, AccostActivity.class);
		mailIntent = new Intent(this, MailActivity.class);
		loverIntent = new Intent(this, LoverActivity.class);
		myinfoIntent = new Intent(this, MyinfoActivity.class);
	}

	/**
	 * Resets all five radio buttons to their normal icon and color, then highlights the one
	 * matching id, which counts from 1, so id 3 highlights the third child. Any other id leaves
	 * none highlighted, and if any of the five children is missing nothing changes. Only view is
	 * null-checked; the buttons come from the static tabGroup.
	 */
	public void updateTabIcons(RadioGroup view, int id) {
		if (view == null)
			return;
		RadioButton btnTab1 = (RadioButton) tabGroup.getChildAt(0);
		RadioButton btnTab2 = (RadioButton) tabGroup.getChildAt(1);
		RadioButton btnTab3 = (RadioButton) tabGroup.getChildAt(2);
		RadioButton btnTab4 = (RadioButton) tabGroup.getChildAt(3);
		RadioButton btnTab5 = (RadioButton) tabGroup.getChildAt(4);

		if (btnTab1 != null && btnTab2 != null && btnTab3 != null
				&& btnTab4 != null && btnTab5 != null) {

			btnTab1.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_1_n, 0, 0);
			btnTab1.setTextColor(getResources().getColor(
					R.color.main_item_unclick));

			btnTab2.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_2_n, 0, 0);
			btnTab2.setTextColor(getResources().getColor(
					R.color.main_item_unclick));

			btnTab3.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_3_n, 0, 0);
			btnTab3.setTextColor(getResources().getColor(
					R.color.main_item_unclick));

			btnTab4.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_4_n, 0, 0);
			btnTab4.setTextColor(getResources().getColor(
					R.color.main_item_unclick));

			btnTab5.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_5_n, 0, 0);
			btnTab5.setTextColor(getResources().getColor(
					R.color.main_item_unclick));

			if (id == 1) {
				btnTab1.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_1_clicked, 0, 0);
				btnTab1.setTextColor(getResources().getColor(
						R.color.main_item_click));

			} else if (id == 2) {
				btnTab2.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_2_clicked, 0, 0);
				btnTab2.setTextColor(getResources().getColor(
						R.color.main_item_click));

			} else if (id == 3) {
				btnTab3.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_3_clicked, 0, 0);
				btnTab3.setTextColor(getResources().getColor(
						R.color.main_item_click));

			} else if (id == 4) {
				btnTab4.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_4_clicked, 0, 0);
				btnTab4.setTextColor(getResources().getColor(
						R.color.main_item_click));

			} else if (id == 5) {
				btnTab5.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.icon_5_clicked, 0, 0);
				btnTab5.setTextColor(getResources().getColor(
						R.color.main_item_click));

			}
		}

	}

	/**
	 * The tabs here take their content from intents, not from this factory.
	 */
	@Override
	public View createTabContent(String tag) {

		return null;
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		ActivityCollector.getInstance().addActivity(this);

		// Any JPush failure is swallowed, so startup carries on without push.
		try
		{
			JPushInterface.init(this);
			JPushInterface.setAlias(this, String.valueOf(UserApi.getHandler(this)), mAliasCallback);
		}
		catch(Exception ex)
		{
		}
		
		isForeground = true;
		
		createIntents();
		initTabs();
		
		String fromActivity = getIntent().getStringExtra("fromActivity");
		// The check runs only for launches marked as coming from the splash screen; blanking the
		// extra afterwards means a later read of this intent does not match again.
		if(fromActivity != null && "SplashScreenActivity".equals(fromActivity) ){
			new UpdateChecker(this).checkUpdate();
			getIntent().putExtra("fromActivity", "");
		}
		
		new Thread(new MainLoadUserTask(this)).start();
		
	}

	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// The popup is static, so it is closed and dropped here rather than left behind after this
		// activity is gone.
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	private final TagAliasCallback mAliasCallback = new JPushTagAliasCallback(this);

	
	/**
	 * Starting at 0 means the first back press always shows the toast, since the current time
	 * minus 0 is far above 2000.
	 */
	private long lastBackPress = 0;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			// Presses at t and t + 1500 ms exit; presses at t and t + 2500 ms show the toast again
			// and restart the window.
			if ( (System.currentTimeMillis() - lastBackPress) > 2000)
			{
				Toast.makeText(this.getApplicationContext(), 
						"再按一次退出程序", 
						Toast.LENGTH_SHORT).show();
				lastBackPress = System.currentTimeMillis();
			}
			else
			{
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	
	@Override
	protected void onPause() 
	{
		isForeground = false;
		super.onPause();
		
		// loggedIn is true while paused and false while resumed, the reverse of isForeground.
		SessionState.loggedIn = true;
		
		try
		{
			JPushInterface.onPause(this.getBaseContext());
		}
		catch(Exception ex)
		{
			
		}
		
	}


	@Override
	protected void onResume() 
	{
		isForeground = true;
		super.onResume();
		
		try
		{
			// Push is set up again, alias included, only when it has been stopped.
			if (JPushInterface.isPushStopped(this.getApplicationContext())) 
			{
				JPushInterface.init(this);
				JPushInterface.setAlias(this.getBaseContext(), String.valueOf(UserApi.getHandler(this.getBaseContext())), mAliasCallback);
			}
		}
		catch(Exception ex)
		{
		}

		new Thread(new MainCheckTask(this)).start();

		SessionState.loggedIn = false;

		// A popup showing on resume is closed, but the static reference to it is kept.
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
		
		// A launch with isfromrecall reports its msgid extra to the server once; clearing the
		// extra stops later resumes from reporting it again.
		boolean isFromReceiver = getIntent().getBooleanExtra("isfromrecall", false);
		String jpushid = getIntent().getStringExtra("msgid");
		if(isFromReceiver)
		{
			ServerApi.reportJPushAsync(this,jpushid);
			getIntent().putExtra("isfromrecall", false);
		}
		
	}

}
