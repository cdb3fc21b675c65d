/*
 * Runs the drift bottle screen: the user throws a written message or picks one up, within a daily
 * limit. onCreate finds the views, shows a progress dialog and the idle state, creates the image
 * loader, and loads usage counts on a thread. Drop and pick-up first check limitInfo. Drop opens
 * the write dialog, while pick-up plays a splash animation and fetches a message on a thread. The
 * package-visible fields and final methods are shared with the handler, runnables and listeners
 * that take this activity, which switch between splash, bottle, day and idle views.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.bean.Componentser;
import com.pelneno.bean.Messages;
import com.pelneno.danshenyuehui.R;
import com.pelneno.cache.ImageLoader;
import com.pelneno.service.PictureUrls;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;
import com.pelneno.util.UnreadTipViews;

public class PiaoLiuPingActivity extends Activity implements View.OnClickListener {

	/**
	 * animationSplash is set only in showSplash. stopSplashShowBottle and hideSplash stop it, so
	 * they need showSplash to have run first.
	 */
	ImageView splashView;

	AnimationDrawable animationSplash;
	ImageView bottleView;

	ImageView pingziView;
	ImageView dropButton;
	ImageView pickUpButton;
	Handler handler =  new  PiaoLiuPingHandler(this);

	Animation dropAnimation;
	RelativeLayout rootLayout;
	public LinearLayout noticBannerLayout;

	EditText contentEdit;
	Dialog dialog;

	ProgressDialog progressDialog;

	private ImageLoader imageLoader;
	/**
	 * While limitInfo is null, or its total is 0 or less, drop and pick-up are never blocked.
	 */
	Componentser limitInfo;

	/**
	 * Read by showMsgDetailDialog. If it is null, that dialog keeps its layout's default text and
	 * image.
	 */
	Messages message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_piaoliuping);
		initViews();
		initTitleBar();
		// Each showProgress call makes a new dialog and keeps only the newest one in
		// progressDialog.
		showProgress("加载中");
		showIdleState();
		// The loader is created before the count thread starts, and showMsgDetailDialog uses it
		// for the sender's picture.
		imageLoader = new ImageLoader(this);

		new Thread(new LoadPiaoLiuPingCountRunnable(this)).start();

	}

	/**
	 * The hiding listener is set again before each play. pingziView is made visible, then
	 * animated.
	 */
	final void playPingziAnimation() {
		dropAnimation.setAnimationListener(new HideViewAnimationListener(this));

		if (pingziView != null) {
			pingziView.setVisibility(View.VISIBLE);
			pingziView.startAnimation(dropAnimation);
		}

	}

	/**
	 * Both buttons are hidden so no second drop or pick-up can start while the splash plays. The
	 * splash drawable is set as the background and also as the image, and the image one is cast to
	 * AnimationDrawable and started. That cast needs R.anim.splash to load as an
	 * AnimationDrawable.
	 */
	private void showSplash() {
		dropButton.setVisibility(View.GONE);
		pickUpButton.setVisibility(View.GONE);
		rootLayout.setBackground(getBaseContext().getResources().getDrawable(
				R.drawable.bottle_pick_bg_spotlight_day));

		splashView.setBackground(getBaseContext().getResources().getDrawable(
				R.anim.splash));
		splashView.setVisibility(View.VISIBLE);
		splashView.setClickable(false);
		splashView.setImageResource(R.anim.splash);

		animationSplash = (AnimationDrawable) splashView.getDrawable();
		animationSplash.start();

	}

	/**
	 * After this, the shown bottle is clickable and routes to onClick, which opens the message
	 * detail.
	 */
	final void stopSplashShowBottle() {
		animationSplash.stop();
		splashView.setVisibility(View.GONE);
		bottleView.setVisibility(View.VISIBLE);
		pingziView.setVisibility(View.GONE);

		bottleView.setOnClickListener(this);
	}

	/**
	 * Brings back both buttons and the day background, then plays the drop animation on the pingzi
	 * view.
	 */
	final void resetToDayView() {
		bottleView.setVisibility(View.GONE);

		dropButton.setVisibility(View.VISIBLE);
		pickUpButton.setVisibility(View.VISIBLE);
		rootLayout.setBackground(getBaseContext().getResources().getDrawable(
				R.drawable.bottle_day_bg));
		// 开始瓶子沉向海底的动画
		dropAnimation
				.setAnimationListener(new HideViewAnimationListener(this));
		if (pingziView != null) {
			pingziView.setVisibility(View.VISIBLE);
			pingziView.startAnimation(dropAnimation);
		}
	}

	/**
	 * Like stopSplashShowBottle, but it shows the two buttons instead of a bottle and hides the
	 * pingzi view.
	 */
	final void hideSplash() {
		bottleView.setVisibility(View.GONE);
		dropButton.setVisibility(View.VISIBLE);
		pickUpButton.setVisibility(View.VISIBLE);
		animationSplash.stop();

		splashView.setVisibility(View.GONE);

		rootLayout.setBackground(getBaseContext().getResources().getDrawable(
				R.drawable.bottle_day_bg));
		pingziView.setVisibility(View.GONE);
	}

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it. It replaces the dialog
	 * field, which the other dialog also uses.
	 */
	private void showWriteMsgDialog() {
		ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.piaoliuping_writemsg, null);
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog = new Dialog(this);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		// This call comes before setContentView on the same dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();

		contentEdit = (EditText) dialogView
				.findViewById(R.id.piaoliuping_writemsg_edittext_content);
		contentEdit.setFocusable(true);

		((Button) dialogView.findViewById(R.id.piaoliuping_btn_ok))
				.setOnClickListener(new ThrowBottleClickListener(this));

		((Button) dialogView.findViewById(R.id.piaoliuping_btn_cancel))
				.setOnClickListener(new DismissOnClickListener(this));

	}

	/**
	 * Shows the picked message with its sender's picture, age and province. Its OK button opens a
	 * chat and its cancel button dismisses it.
	 */
	private void showMsgDetailDialog() {
		ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.piaoliuping_msg_detail, null);
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog = new Dialog(this);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();

		TextView msgDetail = (TextView) dialogView
				.findViewById(R.id.piaoliuping_msg_detail_tv);

		ImageView sendPic = (ImageView) dialogView
				.findViewById(R.id.piaoliuping_msg_pic);

		TextView sendAge = (TextView) dialogView.findViewById(R.id.piaoliuping_msg_age);
		TextView sendInhabit = (TextView) dialogView
				.findViewById(R.id.piaoliuping_msg_city);
		if (message != null) {
			msgDetail.setText(message.getContent());
			// The picture URL is the base address with the resize path for a 160 by 160 image
			// appended.
			StringBuilder sb = new StringBuilder("http://www.dating.example");

			sb.append(PictureUrls.getImageResizeUrl(message.getSendIcon(), 160, 160,
					false, true, false));

			imageLoader.displayImage(sb.toString(), sendPic, false);

			// An age of 25 shows as "25岁"; the province name comes from the sender's pid.
			sendAge.setText(message.getSendAge() + "岁");
			sendInhabit.setText(RegionData.getProvinceName(this,
					message.getSendpid()));

		}

		((Button) dialogView.findViewById(R.id.piaoliuping_btn_ok))
				.setOnClickListener(new ChatOpenClickListener(this));

		((Button) dialogView.findViewById(R.id.piaoliuping_btn_cancel))
				.setOnClickListener(new DismissDialogListener(this));

	}

	/**
	 * Starts the refresh thread and raises the local use count only when a limit is set. For
	 * example, with a total of 5 and 4 used, the count becomes 5, and the next drop or pick-up tap
	 * shows the limit toast.
	 */
	final void countUse() {
		new Thread(new PiaoLiuPingRefreshRunnable(this)).start();
		if (limitInfo != null && limitInfo.getSumNum() > 0) {
			limitInfo.setUseNum(limitInfo.getUseNum() + 1);
		}

	}

	/**
	 * pickUpButton keeps whatever visibility it had.
	 */
	public void showIdleState() {
		pingziView.setVisibility(View.GONE);
		splashView.setVisibility(View.GONE);
		bottleView.setVisibility(View.GONE);
		dropButton.setVisibility(View.VISIBLE);
	}

	public void showProgress(String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	/**
	 * bottleView is left as it is.
	 */
	public void hideAllBottleViews() {
		pingziView.setVisibility(View.GONE);
		splashView.setVisibility(View.GONE);
		dropButton.setVisibility(View.GONE);
		pickUpButton.setVisibility(View.GONE);

	}

	public void initTitleBar() {
		// title_bar

		TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvTitle.setText("漂流瓶");
		Button btnLeft = ((Button) findViewById(R.id.btn_left));
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = ((Button) findViewById(R.id.btn_right));
		btnRight.setVisibility(View.GONE);
	}

	public void initViews() {

		// Runs before showIdleState and hideAllBottleViews, which need these views to be found.
		rootLayout = (RelativeLayout) findViewById(R.id.piaoliuping);

		dropAnimation = AnimationUtils.loadAnimation(this, R.anim.drop);

		dropButton = (ImageView) findViewById(R.id.piaoliuping_drop);
		dropButton.setClickable(true);

		pickUpButton = (ImageView) findViewById(R.id.piaoliuping_pick_up);
		pickUpButton.setClickable(true);

		pingziView = (ImageView) findViewById(R.id.piaoliuping_pingzi);

		splashView = (ImageView) findViewById(R.id.piaoliuping_iv_splash);

		bottleView = (ImageView) findViewById(R.id.piaoliuping_iv_bottle);

		noticBannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
		// Unread messages are checked through UserApi's handler while the banner is being found.
		UnreadTipViews.checkUnreadMessages(this,UserApi.getHandler(getBaseContext()));
		noticBannerLayout.setClickable(true);
		noticBannerLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.piaoliuping_btn_ok:
			// The dialog is dismissed first, then the sink animation plays, the send thread
			// starts, and the use count is raised.
			if (dialog != null) {
				dialog.dismiss();

			}

			playPingziAnimation();
			new Thread(new SendPiaoLiuPingRunnable(this)).start();

			countUse();

			break;
		case R.id.piaoliuping_iv_bottle:
			showMsgDetailDialog();
			break;
		case R.id.piaoliuping_drop:

			// The limit applies only when the total is above 0. With a total of 3 and 3 used, the
			// toast shows and no dialog opens.
			if (limitInfo != null && limitInfo.getSumNum() > 0
					&& limitInfo.getUseNum() >= limitInfo.getSumNum()) {
				ToastUtil.showToast(this, "每天最多" + limitInfo.getSumNum()
						+ "次，明天在来吧");
			} else {
				// The bottle and splash are hidden, and the day background is restored, before the
				// write dialog opens.
				bottleView.setVisibility(View.GONE);
				splashView.setVisibility(View.GONE);
				rootLayout
						.setBackground(getBaseContext().getResources()
								.getDrawable(R.drawable.bottle_day_bg));

				showWriteMsgDialog();
			}

			break;
		case R.id.piaoliuping_pick_up:

			if (limitInfo != null && limitInfo.getSumNum() > 0
					&& limitInfo.getUseNum() >= limitInfo.getSumNum()) {
				ToastUtil.showToast(this, "每天最多" + limitInfo.getSumNum()
						+ "次，明天在来吧");
			} else {
				// The splash starts before the fetch thread, so the buttons are already hidden
				// while the message loads.
				showSplash();

				new Thread(new LoadPiaoLiuPingMessageRunnable(this)).start();

			}

			break;
		case R.id.notic_banner_ll_main:
			Intent intent = new Intent(PiaoLiuPingActivity.this,
					MainActivity.class);
			// The mail tab on MainActivity's static tab group is checked before the start, the
			// flag brings an existing MainActivity to the front, and this screen then finishes.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			MainActivity.tabGroup.check(R.id.main_mail);
			startActivity(intent);
			finish();
			break;
		}

	}

}
