/*
 * Shows four clickable tiers below a title bar, and a click on a tier opens PayActivity with a
 * fixed amount, while the back button finishes this screen. onCreate loads act_goldcenter before
 * calling initTitleBar and initGoldItems, because both look up their views in that layout by id.
 * Every click arrives in onClick and is routed by view id alone.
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
 * 金币中心 Activity
 * 
 */
public class GoldcenterActivity extends Activity implements View.OnClickListener {

	// goldcenter_rl_gold_1300
	RelativeLayout gold1300Layout;

	// goldcenter_rl_gold_600
	RelativeLayout gold600Layout;

	// goldcenter_rl_gold_300
	RelativeLayout gold300Layout;

	// goldcenter_rl_gold_80
	RelativeLayout gold80Layout;

	/**
	 * Each tier layout is registered with this activity as its listener, so onClick can tell the
	 * four apart only by the clicked view's id.
	 */
	private void initGoldItems() {
		gold1300Layout = (RelativeLayout) findViewById(R.id.goldcenter_rl_gold_1300);
		gold1300Layout.setClickable(true);
		gold1300Layout.setOnClickListener(this);

		gold600Layout = (RelativeLayout) findViewById(R.id.goldcenter_rl_gold_600);
		gold600Layout.setClickable(true);
		gold600Layout.setOnClickListener(this);

		gold300Layout = (RelativeLayout) findViewById(R.id.goldcenter_rl_gold_300);
		gold300Layout.setClickable(true);
		gold300Layout.setOnClickListener(this);

		gold80Layout = (RelativeLayout) findViewById(R.id.goldcenter_rl_gold_80);
		gold80Layout.setClickable(true);
		gold80Layout.setOnClickListener(this);
	}

	/***
	 * 初始化title bar
	 */
	public void initTitleBar() {

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("金币中心");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");

		// The right button is hidden, so the bar shows only the title and back.
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("保存");
		right.setVisibility(View.GONE);
	}

	/**
	 * Builds an explicit intent to PayActivity whose extras carry only usetype 1 and the given
	 * amount.
	 */
	public void goToPay(int num) {
		Intent intent = new Intent();
		intent.setClass(this, PayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("usetype", 1);
		bundle.putInt("amount", num);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		// The amount sent differs from the number in each id: the 1300 tier sends 100, 600 sends
		// 50, 300 sends 30 and 80 sends 10.
		case R.id.goldcenter_rl_gold_1300:
			goToPay(100);
			break;

		case R.id.goldcenter_rl_gold_600:
			goToPay(50);
			break;

		case R.id.goldcenter_rl_gold_300:
			goToPay(30);
			break;

		case R.id.goldcenter_rl_gold_80:
			goToPay(10);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_goldcenter);

		initTitleBar();
		initGoldItems();
	}

}
