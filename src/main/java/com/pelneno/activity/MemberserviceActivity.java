/*
 * Shows a membership screen with three clickable price tiles and a back button, and opens
 * PayActivity with the price of the tile that was tapped. onCreate must set the content view
 * before initTitleBar and initViews, because both look up their views by id. The activity is the
 * one click listener for every tile and for the back button, and onClick tells them apart by view
 * id.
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

public class MemberserviceActivity extends Activity implements View.OnClickListener{

	public RelativeLayout layout100Yuan;
	public RelativeLayout layout50Yuan;
	public RelativeLayout layout30Yuan;
	
	// 初始化标题栏
	public void initTitleBar() {
		// 设置标题栏标题
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("");

		// 设置“返回”按钮
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("");

		// 隐藏右侧按钮
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setText("");
		btnRight.setVisibility(View.GONE);
	}

	// 启动支付
	public void startPay(int amount) {
		// Sends a fixed usetype of 2 and the given amount through the extras Bundle; for example,
		// the 50 tile starts PayActivity with usetype=2 and amount=50.
		Intent it = new Intent();
		it.setClass(MemberserviceActivity.this, PayActivity.class);
		Bundle b = new Bundle();
		b.putInt("usetype", 2);
		b.putInt("amount", amount);
		it.putExtras(b);
		startActivity(it);
	}

	// 初始化控件
	public void initViews() {
		layout100Yuan = (RelativeLayout) findViewById(R.id.member_rl_100yuan);
		// Each tile is made clickable and shares this activity as its listener, so the three tiles
		// differ only by id in onClick.
		layout100Yuan.setClickable(true);
		layout100Yuan.setOnClickListener(this);
		layout50Yuan = (RelativeLayout) findViewById(R.id.member_rl_50yuan);
		layout50Yuan.setClickable(true);
		layout50Yuan.setOnClickListener(this);
		layout30Yuan = (RelativeLayout) findViewById(R.id.member_rl_30yuan);
		layout30Yuan.setClickable(true);
		layout30Yuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_rl_100yuan:
			startPay(100);
			break;
		case R.id.member_rl_50yuan:
			startPay(50);
			break;
		case R.id.member_rl_30yuan:
			startPay(30);
			break;
		case R.id.btn_left:
			this.finish();
			break;
		// Any view id not registered in this class is ignored.
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_memberservice);
		initTitleBar();
		initViews();
	}

}
