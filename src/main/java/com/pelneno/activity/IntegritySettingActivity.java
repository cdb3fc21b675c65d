/*
 * Offers two verification rows, mobile and ID card, below a title bar. Tapping a row starts
 * ValiMobileActivity or ValiIdcardActivity, and back finishes this screen. onCreate loads
 * act_integrity_info before initTitleBar and initViews, because both look up their views there,
 * and all clicks funnel into onClick by view id.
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

/***
 * 诚信认证 Activity
 * 
 */
public class IntegritySettingActivity extends Activity implements
		View.OnClickListener {

	// 手机验证
	// integrity_rl_mobile
	RelativeLayout mobileLayout;

	// 身份证验证
	// integrity_rl_identity
	RelativeLayout identityLayout;

	/***
	 * 初始化title bar
	 */
	public void initTitleBar() {

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("诚信认证");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");

		// The right button gets text but is hidden, so only the title and back remain visible.
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("保存");
		right.setVisibility(View.GONE);
	}

	public void initViews() {
		// The row fields keep their views for the activity's lifetime, and onClick still tells
		// them apart by id.
		mobileLayout = (RelativeLayout) findViewById(R.id.integrity_rl_mobile);
		mobileLayout.setClickable(true);
		mobileLayout.setOnClickListener(this);

		identityLayout = (RelativeLayout) findViewById(R.id.integrity_rl_identity);
		identityLayout.setClickable(true);
		identityLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.integrity_rl_mobile:
			// This screen stays on the back stack under the verification screen, so returning from
			// it comes back here.
			Intent goValiMobile = new Intent(this, ValiMobileActivity.class);
			startActivity(goValiMobile);
			break;

		case R.id.integrity_rl_identity:
			Intent goValiIdcard = new Intent(this, ValiIdcardActivity.class);
			startActivity(goValiIdcard);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_integrity_info);

		initTitleBar();
		initViews();
	}

}
