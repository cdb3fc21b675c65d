/*
 * Shows one candidate at a time with like and not-like buttons; onCreate finds the views, sets up
 * the title bar and then starts OneSightLoadTask on its own thread. Both buttons first check the
 * local quota counter. When uid is positive, each starts a new instance of this same activity
 * carrying uid and finishes this one, so every decision replaces the screen. Like also sends a
 * hello for the shown user before moving on. The notice banner jumps to the main screen's mail
 * tab.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.bean.Componentser;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.ToastUtil;
import com.pelneno.util.UnreadTipViews;
import com.pelneno.view.FadeImageView;

/**
 * 一见钟情
 * 
 */
public class OneSightActivity extends Activity implements View.OnClickListener {
	FadeImageView iconView;
	/**
	 * Stays 0 until set elsewhere; the like and not-like paths only navigate when it is positive.
	 */
	long uid = 0;
	User user;
	Handler handler = new OneSightHandler(this);
	/**
	 * Daily use counter that both buttons read and recordUse advances; null means no cap is
	 * enforced.
	 */
	Componentser quota;
	ImageLoader imageLoader;
	private ImageButton notLikeButton;
	private ImageButton likeButton;
	public LinearLayout bannerLayout;
	final void recordUse() {
		// The refresh work runs off the UI thread, and the local counter below is updated at once
		// without waiting for it.
		new Thread(new OneSightRefreshTask(this)).start();
		// A null quota, or a sumNum of 0 or less, means no daily cap is applied. Below the cap the
		// local count follows the use just recorded, so the click checks see it.
		if (quota != null && quota.getSumNum() > 0) {
			// With sumNum 5 and useNum 4 the count becomes 5, and the next click on either button
			// shows the limit toast instead of moving on.
			if (quota.getUseNum() < quota.getSumNum()) {
				quota.setUseNum(quota.getUseNum() + 1);
			}
		}
	}
	
	public void initViews() {
		imageLoader = new ImageLoader(this);
		iconView = (FadeImageView) findViewById(R.id.act_onesight_iv_icon);
		notLikeButton = (ImageButton) findViewById(R.id.act_onesight_btn_notlike);
		likeButton = (ImageButton) findViewById(R.id.act_onesight_btn_like);
		notLikeButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		bannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
		// Starts the unread-message check with the handler from UserApi; the banner found above is
		// then made clickable so a tap opens the mail tab.
		UnreadTipViews.checkUnreadMessages(this,
				UserApi.getHandler(getBaseContext()));
		bannerLayout.setClickable(true);
		bannerLayout.setOnClickListener(this);
	}

	public void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("闪电配");
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.act_onesight_btn_notlike:
			// Same cap test as the like branch: with a cap of 3 and 3 uses, the toast names the
			// cap and the method returns without navigating.
			if (quota != null && quota.getSumNum() > 0) {
				if (quota.getUseNum() >= quota.getSumNum()) {
					ToastUtil.showToast(this,
							"每天最多" + quota.getSumNum() + "次，明天在来吧");
					return;
				}
			}
			if (uid > 0) {
				Intent intent = new Intent();
				intent.setClass(OneSightActivity.this, OneSightActivity.class);
				Bundle bundle = new Bundle();
				// The current uid is handed to the next instance of this screen as a Serializable
				// extra under "uid".
				bundle.putSerializable("uid", uid);
				intent.putExtras(bundle);
				startActivity(intent);
				// Called right after startActivity so the slide-up pair applies to this switch
				// rather than the default animation.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				finish();
			}
			break;
		case R.id.act_onesight_btn_like:
			if (quota != null && quota.getSumNum() > 0) {
				if (quota.getUseNum() >= quota.getSumNum()) {
					ToastUtil.showToast(this,
							"每天最多" + quota.getSumNum() + "次，明天在来吧");
					return;
				}
			}
			if (uid > 0) {
				// Sends the hello for user's id before leaving, so user must already be set
				// whenever uid is positive, or this call throws.
				MessageService.sendHelloAsync(OneSightActivity.this,
						UserApi.getHandler(OneSightActivity.this), user.getId(),
						2);
				Intent intent = new Intent();
				intent.setClass(OneSightActivity.this, OneSightActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("uid", uid);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				finish();
			}
			break;
		case R.id.notic_banner_ll_main:
		{
		   Intent intent = new Intent(this,MainActivity.class);
		   intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		   // The tab is selected on MainActivity's static group before the intent is sent, so the
		   // existing main screen comes forward already on the mail tab.
		   MainActivity.tabGroup.check(R.id.main_mail);
		   this.startActivity(intent);
		   this.finish();
		}
		  break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_onesight);
		initViews();
		initTitleBar();
		// The load thread is started last, after all views and listeners are in place.
		new Thread(new OneSightLoadTask(this)).start();

	}

}
