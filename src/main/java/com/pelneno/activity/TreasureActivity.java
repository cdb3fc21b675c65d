/*
 * Shows the wealth-center screen, with tiles for buying member service or gold coins, and turns
 * each tile tap into a launch of PayActivity. onCreate sets the layout, then fills the title bar,
 * wires the tiles and starts a background load, in that order because every findViewById needs the
 * layout to be set first. All clicks go through onClick, which maps the tapped view id to a fixed
 * amount and a purchase kind.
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

/**
 * 财富中心：会员服务与金币购买的入口
 * */

public class TreasureActivity extends Activity implements View.OnClickListener {
       
	FrameLayout goldcoin30Layout;
	FrameLayout goldcoin50Layout;
	FrameLayout goldcoin100Layout;
	FrameLayout service50Layout;
	FrameLayout service100Layout;
	Button returnPhoneBillButton;
	
	/**
	 * Built when the activity instance is constructed, before onCreate runs.
	 */
	Handler handler = new TreasureHandler(this);
	
	
	/**
	 * 加载财富中心界面的数据
	 * */
	public void loadData(){
		// loadData returns at once and does not wait for TreasureLoadTask, which runs on its own
		// thread and is given this activity.
		new Thread(new TreasureLoadTask(this)).start();
	};
	
	/**
	 * 购买会员服务，进入支付页面
	 * */
	public void payService(int amount){
		Intent intent = new Intent();
		intent.setClass(this, PayActivity.class);
		Bundle bundle = new Bundle();
		// usetype 2 here versus 1 in payGoldcoin is the only difference between the two purchase
		// paths, and amount is the tapped tile's value, e.g. 50 from the 50 service tile.
		bundle.putInt("usetype", 2);
		bundle.putInt("amount", amount);
		intent.putExtras(bundle);
		startActivity(intent);
	};
	
	/**
	 * 点击购买，进入购买页面
	 * */
	public  void payGoldcoin(int amount){
		Intent intent = new Intent();
		intent.setClass(this, PayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("usetype", 1);
		bundle.putInt("amount", amount);
		intent.putExtras(bundle);
		startActivity(intent);
	};
	
	/**
	 * 初始化界面
	 * */
	public void initViews() {
		service100Layout = (FrameLayout) findViewById(R.id.rl_member_service_100);
		service100Layout.setClickable(true);
		service100Layout.setOnClickListener(this);
		
		service50Layout = (FrameLayout) findViewById(R.id.rl_member_service_50);
		service50Layout.setClickable(true);
		service50Layout.setOnClickListener(this);
		
		goldcoin100Layout = (FrameLayout) findViewById(R.id.rl_member_goldcoin_100);
		goldcoin100Layout.setClickable(true);
		goldcoin100Layout.setOnClickListener(this);
		
		goldcoin50Layout = (FrameLayout) findViewById(R.id.rl_member_goldcoin_50);
		goldcoin50Layout.setClickable(true);
		goldcoin50Layout.setOnClickListener(this);
		
		goldcoin30Layout = (FrameLayout) findViewById(R.id.rl_member_goldcoin_30);
		goldcoin30Layout.setClickable(true);
		goldcoin30Layout.setOnClickListener(this);
		
		returnPhoneBillButton = (Button) findViewById(R.id.return_phone_bill_btn);
		// The button starts hidden but still gets the listener, so its ReturnBillPhoneActivity
		// case in onClick is only reachable after its visibility changes.
		returnPhoneBillButton.setVisibility(View.GONE);
		returnPhoneBillButton.setOnClickListener(this);
	};
	
	/**
	 * 初始化TitleBar
	 * */
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("财富中心");
		
		Button rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText("保存");
		// The right title button is given text but hidden, so this screen offers no save action.
		rightButton.setVisibility(View.GONE);
		
		
		Button backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		backButton.setText("< 返回");
	};
	
	/**
	 * 处理点击事件
	 * */
	@Override
	public void onClick(View v) {
		//获取点击动作ID，在res -> values ->id，具体查看。

		switch (v.getId()) {
		// Back closes this screen, and each tile case passes a fixed amount, e.g. the 30-coin tile
		// calls payGoldcoin(30).
		case R.id.btn_left:
			finish();
			break;
		case R.id.rl_member_service_100:
			payService(100);
			break;
		case R.id.rl_member_service_50:
			payService(50);
			break;
		case R.id.rl_member_goldcoin_100:
			payGoldcoin(100);
			break;
		case R.id.rl_member_goldcoin_50:
			payGoldcoin(50);
			break;
		case R.id.rl_member_goldcoin_30:
			payGoldcoin(30);
			break;
		case R.id.return_phone_bill_btn:
			startActivity(new Intent(TreasureActivity.this,ReturnBillPhoneActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_treasure);
		
		initTitleBar();
		initViews();
		loadData();
	}
}
