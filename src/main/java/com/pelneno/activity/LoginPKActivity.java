/*
 * Shows pairs of recommended users and lets the user pick one from each pair, up to a fixed number
 * of picks. loadNextPair shows a progress dialog, hides the check marks, sets default avatars and
 * starts LoginPKTask on a new thread. A pick in onClick takes one from remainingCount, marks that
 * side and starts an invite task for its user, then loads the next pair. showUsers fills both
 * halves from a two-element list and attaches the click listeners, and any list whose size is not
 * exactly two finishes the activity.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;
import com.pelneno.service.PkService;
import com.pelneno.storage.SessionState;
import com.pelneno.util.ProgressHelper;
import com.pelneno.view.FadeImageView;

import java.util.List;

/***
 * 登录时显示pk的activity
 * 
 */
public class LoginPKActivity extends Activity implements View.OnClickListener {

	/**
	 * selectUser reads this field, while showUsers uses the list passed to it, and a field that is
	 * not exactly two long ends the screen on a pick.
	 */
	List<User> users; // 推荐用户列表

	// 选人次数显示textview
	// login_tv_count
	TextView countText;

	// pk_iv_image_1,pk_text_name_1,pk_text_age_1,pk_text_height_1,pk_btn_1
	FadeImageView image1;
	TextView name1, age1, height1;
	Button button1;
	ImageView select1;

	// pk_iv_image_2,pk_text_name_2,pk_text_age_2,pk_text_height_2,pk_btn_2
	FadeImageView image2;
	TextView name2, age2, height2;
	Button button2;
	ImageView select2;

	ProgressHelper loadingDialog;

	LinearLayout layout1, layout2;

	private ImageLoader imageLoader;

	PkService pkService;

	// remaining count
	public int remainingCount = 5;
	// 处理消息的handler
	Handler handler = new LoginPKHandler(this);

	/***
	 * 用户选择处理
	 * 
	 * @param pos
	 */
	private void selectUser(int pos) {

		// A wrong-sized or null list finishes the screen instead of inviting anyone.
		if (users == null || users.size() != 2) {
			this.finish();
			return;
		}

		User user1 = users.get(0);
		User user2 = users.get(1);

		// A pick of 1 starts PKInviteTask for the first user; any other pos starts
		// PKInviteSecondTask for the second. A null user still gets the check mark but no thread.
		if (pos == 1) {
			select1.setVisibility(View.VISIBLE);
			if (user1 != null) {
				new Thread(new PKInviteTask(this, user1)).start();
			}
		} else {
			select2.setVisibility(View.VISIBLE);
			if (user2 != null) {
				new Thread(new PKInviteSecondTask(this, user2)).start();
			}
		}

	}

	/***
	 * 显示当前两个用户
	 * 
	 * @param users
	 */
	void showUsers(List<User> users) {
		// Any list whose size is not exactly two ends the screen before any view is filled.
		if (users == null || users.size() != 2) {
			this.finish();
			return;
		}

		User user1 = users.get(0);
		User user2 = users.get(1);

		// 用户1
		imageLoader.displayImage(
				"http://www.dating-service.example"
						+ PictureUrls.getImageResizeUrl(user1.getIcon(), 160, 160,
								false, true, false), image1, false);
		name1.setText(user1.getNickname());
		// Age and stature are shown as the raw values with fixed suffixes appended.
		age1.setText(user1.getAge() + "岁");
		height1.setText(user1.getStature() + "cm");
		// Click listeners on the buttons and halves are attached only here, so taps on them do
		// nothing before the first pair is shown.
		button1.setOnClickListener(this);

		// 用户2
		imageLoader.displayImage(
				"http://www.dating-service.example"
						+ PictureUrls.getImageResizeUrl(user2.getIcon(), 160, 160,
								false, true, false), image2, false);
		name2.setText(user2.getNickname());
		age2.setText(user2.getAge() + "岁");
		height2.setText(user2.getStature() + "cm");
		button2.setOnClickListener(this);

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
	}

	/***
	 * 加载下一对用户
	 */
	private void loadNextPair() {

		// 判断剩余次数
		if (remainingCount == 0) {
			// Reaching 0 ends the screen before another load, and since onClick decrements first,
			// starting at 5 this happens on the fifth pick.
			finish();
			return;
		}

		// 加载用户
		loadingDialog.showProgress("加载中");

		// 重置选择区域
		select1.setVisibility(View.GONE);
		// Check marks from the previous pick are hidden before the new pair loads.
		select2.setVisibility(View.GONE);

		// 设置剩余选人次数
		countText.setText(String.valueOf(remainingCount));
		if (SessionState.currentUser != null) {
			// The placeholder avatar is picked by comparing the session user's sex with
			// SessionState.defaultMode, and with no session user the previous images stay.
			if (SessionState.currentUser.getSex() == SessionState.defaultMode) {
				// 男
				image1.setImageDrawable(getResources().getDrawable(
						R.drawable.defaultavatar_man));
				image2.setImageDrawable(getResources().getDrawable(
						R.drawable.defaultavatar_man));
			} else {
				image1.setImageDrawable(getResources().getDrawable(
						R.drawable.defaultavatar_women));
				image2.setImageDrawable(getResources().getDrawable(
						R.drawable.defaultavatar_women));
			}
		}

		// 后台加载用户
		// The pair is fetched off the UI thread by LoginPKTask.
		new Thread(new LoginPKTask(this)).start();
	}

	/***
	 * 初始化engine，控件等
	 */
	public void initViews() {

		// 初始化imageLoader
		imageLoader = new ImageLoader(this);

		// 初始化pkService
		pkService = new PkService();

		// 选人次数显示textview
		// login_tv_count
		countText = (TextView) findViewById(R.id.login_tv_count);

		// pk_iv_image_1,pk_text_name_1,pk_text_age_1,pk_text_height_1,pk_btn_1
		image1 = (FadeImageView) findViewById(R.id.pk_iv_image_1);
		name1 = (TextView) findViewById(R.id.pk_text_name_1);
		age1 = (TextView) findViewById(R.id.pk_text_age_1);
		height1 = (TextView) findViewById(R.id.pk_text_height_1);
		button1 = (Button) findViewById(R.id.pk_btn_1);
		select1 = (ImageView) findViewById(R.id.pk_iv_select_1);

		// pk_iv_image_2,pk_text_name_2,pk_text_age_2,pk_text_height_2,pk_btn_2
		image2 = (FadeImageView) findViewById(R.id.pk_iv_image_2);
		name2 = (TextView) findViewById(R.id.pk_text_name_2);
		age2 = (TextView) findViewById(R.id.pk_text_age_2);
		height2 = (TextView) findViewById(R.id.pk_text_height_2);
		button2 = (Button) findViewById(R.id.pk_btn_2);
		select2 = (ImageView) findViewById(R.id.pk_iv_select_2);

		layout1 = (LinearLayout) findViewById(R.id.pk_ll_pk_1);
		layout2 = (LinearLayout) findViewById(R.id.pk_ll_pk_2);
		
		// The halves are made clickable here, but their listeners are set only in showUsers.
		layout1.setClickable(true);
		layout2.setClickable(true);

		// 初始化loading dialog
		loadingDialog = new ProgressHelper(this);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("今日推荐");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setVisibility(View.GONE);

		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("刷新");
		// Refresh loads a new pair without spending a pick.
		right.setOnClickListener(this);
	}

	/***
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pk_ll_pk_1:
			// The half and its button behave the same: spend one pick, invite that side's user,
			// then load the next pair.
			remainingCount = remainingCount - 1;
			selectUser(1);
			loadNextPair();
			break;

		case R.id.pk_ll_pk_2:
			remainingCount = remainingCount - 1;
			selectUser(2);
			loadNextPair();
			break;

		case R.id.pk_btn_1:
			remainingCount = remainingCount - 1;
			selectUser(1);
			loadNextPair();
			break;

		case R.id.pk_btn_2:
			remainingCount = remainingCount - 1;
			selectUser(2);
			loadNextPair();
			break;

		case R.id.btn_right:
			loadNextPair();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login_pk);

		// 初始化
		initViews();

		// 加载下一对用户
		loadNextPair();
	}
}
