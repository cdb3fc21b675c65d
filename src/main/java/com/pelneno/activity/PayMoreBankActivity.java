/*
 * Shows the amount and package of a pending order and lets the user pick one of nine bank rows or
 * a "more" row. onCreate sets the layout, then the title bar, then finds the views and wires the
 * rows, and last reads the amount and use type from the Intent extras into fields and labels. A
 * bank row click starts PayBankDetailActivity with that row's bank number plus the stored amount
 * and use type. The "more" row shows a progress message and runs PayMoreBankTask, given this
 * activity, on a new thread.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProductLabels;
import com.pelneno.util.ProgressHelper;

public class PayMoreBankActivity extends Activity implements
		android.view.View.OnClickListener {



	/**
	 * Both stay 0 when the Intent carries no extras, and startBankDetail then forwards 0 as it is.
	 */
	int amount = 0;
	int useType = 0;
	TextView priceTypeView;
	TextView cateView;
	ProgressHelper progressHelper;

	TextView amountView;
	LinearLayout bankLayout10;
	LinearLayout bankLayout11;
	LinearLayout bankLayout12;
	LinearLayout bankLayout13;
	LinearLayout bankLayout14;
	LinearLayout bankLayout15;
	LinearLayout bankLayout16;
	LinearLayout bankLayout17;
	LinearLayout bankLayout18;
	LinearLayout bankLayoutMore;
	
Handler handler  = new PayMoreBankHandler(this);

	/**
	 * The bank number comes from onClick, one per row: tapping pay_choose_bank_13 sends bankid 13
	 * with the current amount and usetype.
	 */
	private void startBankDetail(int bankId) {
		Intent intent = new Intent();
		intent.setClass(PayMoreBankActivity.this, PayBankDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("bankid", bankId);
		bundle.putInt("amount", amount);
		bundle.putInt("usetype", useType);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Must run after setContentView, or findViewById finds nothing. It must also run before
	 * loadExtras, which writes into these views.
	 */
	private void initTextViews() {
		priceTypeView = (TextView) findViewById(R.id.upmp_tv_prt);
		cateView = (TextView) findViewById(R.id.upmp_tv_cate);
		amountView =  (TextView) findViewById(R.id.upmp_tv_amount);
		progressHelper = new ProgressHelper(this);

		initBankLayouts();
	}
	/**
	 * Each row is made clickable and sent to this activity's onClick, where its view id picks the
	 * bank number.
	 */
	private void initBankLayouts() {
		bankLayout10 = (LinearLayout) findViewById(R.id.pay_choose_bank_10);
		bankLayout10.setClickable(true);
		bankLayout10.setOnClickListener(this);

		bankLayout11 = (LinearLayout) findViewById(R.id.pay_choose_bank_11);
		bankLayout11.setClickable(true);
		bankLayout11.setOnClickListener(this);

		bankLayout12 = (LinearLayout) findViewById(R.id.pay_choose_bank_12);
		bankLayout12.setClickable(true);
		bankLayout12.setOnClickListener(this);

		bankLayout13 = (LinearLayout) findViewById(R.id.pay_choose_bank_13);
		bankLayout13.setClickable(true);
		bankLayout13.setOnClickListener(this);

		bankLayout14 = (LinearLayout) findViewById(R.id.pay_choose_bank_14);
		bankLayout14.setClickable(true);
		bankLayout14.setOnClickListener(this);

		bankLayout15 = (LinearLayout) findViewById(R.id.pay_choose_bank_15);
		bankLayout15.setClickable(true);
		bankLayout15.setOnClickListener(this);

		bankLayout16 = (LinearLayout) findViewById(R.id.pay_choose_bank_16);
		bankLayout16.setClickable(true);
		bankLayout16.setOnClickListener(this);
		
		bankLayout17 = (LinearLayout)findViewById(R.id.pay_choose_bank_17);
		bankLayout17.setClickable(true);
		bankLayout17.setOnClickListener(this);
		
		bankLayout18 = (LinearLayout)findViewById(R.id.pay_choose_bank_18);
		bankLayout18.setClickable(true);
		bankLayout18.setOnClickListener(this);
		
		bankLayoutMore = (LinearLayout) findViewById(R.id.pay_choose_bank_more);
		bankLayoutMore.setClickable(true);
		bankLayoutMore.setOnClickListener(PayMoreBankActivity.this);
	}

	
	/**
	 * Bundle.getInt gives 0 for a missing key. An amount of 30 shows as "30元", and the use type
	 * picks both the currency label and the package text. With no extras at all, the labels keep
	 * their layout text.
	 */
	public void loadExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			amount = bundle.getInt("amount");
			amountView.setText(amount + "元");
			useType = bundle.getInt("usetype");
			cateView.setText(ProductLabels.getCurrencyName(useType));
			priceTypeView.setText(ProductLabels.getPackageDesc(useType, amount));
		}

	}
	/**
	 * The right button is hidden. Only the left one reaches onClick, where it finishes this
	 * screen.
	 */
	public void initTitleBar() {
		TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
		tvTitle.setText(getResources().getString(R.string.app_name));
		Button btnLeft = ((Button) findViewById(R.id.btn_left));
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = ((Button) findViewById(R.id.btn_right));
		btnRight.setText("保存");
		btnRight.setVisibility(View.GONE);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.pay_choose_bank_10:
			startBankDetail(10);
			break;
		case R.id.pay_choose_bank_11:
			startBankDetail(11);
			break;
		case R.id.pay_choose_bank_12:
			startBankDetail(12);
			break;
		case R.id.pay_choose_bank_13:
			startBankDetail(13);
			break;
		case R.id.pay_choose_bank_14:
			startBankDetail(14);
			break;
		case R.id.pay_choose_bank_15:
			startBankDetail(15);
			break;
		case R.id.pay_choose_bank_16:
			startBankDetail(16);
			break;
		case R.id.pay_choose_bank_17:
			startBankDetail(17);
			break;
		case R.id.pay_choose_bank_18:
			startBankDetail(18);
			break;
		case R.id.pay_choose_bank_more:
			// The progress message appears before the thread starts, so the user sees it while the
			// task runs off the UI thread.
			progressHelper.showProgress("正在转向支付宝，请稍候");
			new Thread(new PayMoreBankTask(this)).start();
			break;
			
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_choose_otherbank);
		
		
		// The order matters: views must exist before loadExtras fills them.
		initTitleBar();
		initTextViews();
		loadExtras();
	}

	
}
