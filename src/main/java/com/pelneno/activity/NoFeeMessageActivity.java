/*
 * Purchase screen with five tiles: member service at 100 or 50 and gold coins at 100, 50 or 30.
 * Each tap opens PayActivity with a usetype of 2 for service or 1 for coins, plus the tile's
 * amount. onCreate picks one of two layouts from BillService.isReturnPhoneEnabled. Only in that
 * mode does it run loadData, but NoFeeMessageRefreshTask is always started on a new thread. The
 * title bar keeps only the Back button.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.pay.BillService;
import com.pelneno.util.ProgressHelper;

/**
 * 话费充值
 */
public class NoFeeMessageActivity extends Activity implements View.OnClickListener {

	/**
	 * Both layouts must contain all five tile ids, since initViews sets listeners on them without
	 * null checks.
	 */
	FrameLayout member100Layout;
	FrameLayout member50Layout;
	FrameLayout goldCoin100Layout;
	FrameLayout goldCoin50Layout;
	FrameLayout goldCoin30Layout;
	TextView titleView;
	ProgressHelper loading;
	Handler handler = new NoFeeMessageHandler(NoFeeMessageActivity.this);

	/**
	 * Needs loading to be set, so it must run after initViews; onCreate keeps that order.
	 */
	public void loadData() {
		loading.showProgress("加载中，请稍候……");
		Thread thread = new Thread(new NoFeeMessageLoadTask(
				NoFeeMessageActivity.this));
		thread.start();
	}

	/**
	 * 购买会员服务
	 */
	public void payForService(int month) {
		// usetype 2 marks a service purchase; the tiles pass 100 or 50 as the amount.
		Intent intent = new Intent();
		intent.setClass(NoFeeMessageActivity.this, PayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("usetype", 2);// 等于2是服务类型
		bundle.putInt("amount", month);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void initViews() {
		// 话费返回
		member100Layout = (FrameLayout) findViewById(R.id.nofee_rl_member_service_100);
		member100Layout.setClickable(true);
		member100Layout.setOnClickListener(this);

		member50Layout = (FrameLayout) findViewById(R.id.nofee_rl_member_service_50);
		member50Layout.setClickable(true);
		member50Layout.setOnClickListener(this);

		goldCoin100Layout = (FrameLayout) findViewById(R.id.nofee_rl_member_goldcoin_100);
		goldCoin100Layout.setClickable(true);
		goldCoin100Layout.setOnClickListener(this);

		goldCoin50Layout = (FrameLayout) findViewById(R.id.nofee_rl_member_goldcoin_50);
		goldCoin50Layout.setClickable(true);
		goldCoin50Layout.setOnClickListener(this);

		goldCoin30Layout = (FrameLayout) findViewById(R.id.nofee_rl_member_goldcoin_30);
		goldCoin30Layout.setClickable(true);
		goldCoin30Layout.setOnClickListener(this);

		loading = new ProgressHelper(this);

		titleView = (TextView) findViewById(R.id.nofee_title);

	}

	/**
	 * 给多少值付、付多少金币
	 * 
	 * @param unitPrice
	 */
	public void payForGoldCoin(int unitPrice) {
		// usetype 1 marks a gold-coin purchase, with the tile's 100, 50 or 30 as the amount.
		Intent intent = new Intent();
		intent.setClass(NoFeeMessageActivity.this, PayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("usetype", 1);
		bundle.putInt("amount", unitPrice);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	/*
	 * 初始化标题栏
	 */
	public void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.app_name));
		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("保存");
		// The right button is given text but removed from the layout with GONE, so it takes no
		// space and gets no click listener.
		right.setVisibility(View.GONE);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same check runs again below to decide whether loadData runs.
		if (BillService.isReturnPhoneEnabled(this)) {
			setContentView(R.layout.act_nofee_return_bill);
		} else {
			setContentView(R.layout.act_nofee);
		}
		
		//初始化标题栏
		initTitleBar();
		
		initViews();
		if (BillService.isReturnPhoneEnabled(this)) {
			loadData();
		}
		// The refresh task starts in both layouts, after the optional load.
		Thread thread = new Thread(new NoFeeMessageRefreshTask(
				NoFeeMessageActivity.this));
		thread.start();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back closes the screen; the hidden right button never reaches this switch.
			case (R.id.btn_left):
				finish();
				break;
			case R.id.nofee_rl_member_service_100:
				payForService(100);
				break;
			case R.id.nofee_rl_member_service_50:
				payForService(50);
				break;
			case R.id.nofee_rl_member_goldcoin_100:
				payForGoldCoin(100);
				break;
			case R.id.nofee_rl_member_goldcoin_50:
				payForGoldCoin(50);
				break;
			case R.id.nofee_rl_member_goldcoin_30:
				payForGoldCoin(30);
				break;
		default:
			break;
		}
	}

}
