/*
 * Serves as a home screen of three animated image buttons under a title bar that shows only the
 * app name, each button opening its own activity (PiaoLiuPing, Fuqixiang, OneSight). The scale
 * animation runs from onCreate and again from onResume, so it replays whenever the screen comes
 * back to the front. Back is intercepted to ask for confirmation, and the exit itself is left to
 * ExitDialogListener.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProfileDialog;

public class AccostActivity extends Activity implements View.OnClickListener {

	ImageView piaoliuView;
	ImageView fuqixiangView;
	ImageView dashanView;

	/**
	 * Loads one animation and sets its duration to 1000 ms, then starts that same instance on all
	 * three views so they scale in step. Each call also looks up the views and sets their
	 * listeners again.
	 */
	public void startAnimations() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.iv_scale_bigger);

		piaoliuView = (ImageView) findViewById(R.id.accost_piaoliu);
		piaoliuView.setClickable(true);
		piaoliuView.setOnClickListener(this);

		animation.setDuration(1000);
		piaoliuView.startAnimation(animation);

		fuqixiangView = (ImageView) findViewById(R.id.accost_fuqixiang);
		fuqixiangView.setClickable(true);
		fuqixiangView.setOnClickListener(this);

		fuqixiangView.startAnimation(animation);

		dashanView = (ImageView) findViewById(R.id.accost_dashan);
		dashanView.setClickable(true);
		dashanView.setOnClickListener(this);

		dashanView.startAnimation(animation);
	}

	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.app_name));

		Button leftBtn = (Button) findViewById(R.id.btn_left);
		leftBtn.setVisibility(View.GONE);

		Button rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accost);
		initTitleBar();
		// The views are looked up inside startAnimations, so onClick can only be reached once this
		// has run.
		startAnimations();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.accost_piaoliu:
			Intent goPiaoLiuPing = new Intent();
			goPiaoLiuPing.setClass(this, PiaoLiuPingActivity.class);
			startActivity(goPiaoLiuPing);
			break;
		case R.id.accost_fuqixiang:
			Intent goFuqixiang = new Intent();
			goFuqixiang.setClass(this, FuqixiangActivity.class);
			startActivity(goFuqixiang);
			break;
		case R.id.accost_dashan:
			Intent goOneSight = new Intent();
			goOneSight.setClass(this, OneSightActivity.class);
			startActivity(goOneSight);
			break;
		// Only the three images use this listener, since the title bar buttons are hidden.
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The confirm dialog only appears on key down, and Back goes no further, so 取消 keeps the
		// app open.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(this).
				setTitle("提示").
				setMessage(ProfileDialog.getExitMessage(this)).
				setPositiveButton("确定", new ExitDialogListener(this)).
				setNegativeButton("取消", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays the scale when the user comes back from one of the opened screens.
		startAnimations();
	}

}
