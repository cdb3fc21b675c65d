/*
 * Lets the user pay for a package by one of three methods. onCreate sets up the title bar, the
 * method tabs and radios, and the bank tiles. It then reads amount and usetype from the launching
 * intent into fields shown in the summary views. Tapping a tab only checks its radio;
 * onCheckedChanged then keeps exactly one radio checked and shows its detail panel. Bank tiles
 * open PayBankDetailActivity with a bank number, and the others tile opens PayMoreBankActivity.
 * The web button starts PayOrderTask, and the phone-card form starts PayRechargeTask after a
 * length check, each on its own thread behind a progress dialog.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProductLabels;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;

/**
 * 支付管理
 * 
 */
public class PayActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	TextView prtView;
	TextView cateView;
	TextView amountView;
	RelativeLayout prepaidCardTab;
	RelativeLayout bankTab;
	RelativeLayout alipayTab;
	LinearLayout phoneCardDetail;
	LinearLayout alipayDetail;
	LinearLayout bankCardDetail;
	RadioButton phoneCardRadio;
	RadioButton bankCardRadio;
	RadioButton alipayRadio;
	EditText cardEdit;
	EditText passwordEdit;
	Button phoneCardSubmit;
	Button alipayWebButton;
	ProgressHelper loader;
	/**
	 * Both default to 0 and are replaced by fillFromIntent when the intent has extras; the bank
	 * screens receive them from here.
	 */
	int amount = 0;
	int useType = 0;
	Handler handler = new PayHandler(this);

	LinearLayout bankChoice1;
	LinearLayout bankChoice2;
	LinearLayout bankChoice3;
	LinearLayout bankChoice4;
	LinearLayout bankChoice5;
	LinearLayout bankChoice6;
	LinearLayout bankChoice7;
	LinearLayout bankChoice8;
	LinearLayout bankChoice9;
	LinearLayout bankChoiceOthers;

	/**
	 * Passes the chosen bank number with the current amount and useType, which are only non-zero
	 * once fillFromIntent has run. Example: tile 3 with amount 30 opens the bank form with bankid
	 * 3 and amount 30.
	 */
	private void openBankDetail(int bankid) {
		Intent intent = new Intent();
		intent.setClass(this, PayBankDetailActivity.class);
		Bundle datares = new Bundle();
		datares.putInt("bankid", bankid);
		datares.putInt("amount", amount);
		datares.putInt("usetype", useType);
		intent.putExtras(datares);
		startActivity(intent);
	}

	/**
	 * 初始化购买相关控件
	 */
	private void initPayViews() {
		loader = new ProgressHelper(this);
		prepaidCardTab = (RelativeLayout) findViewById(R.id.pay_prepaidcard_tab);
		prepaidCardTab.setClickable(true);
		prepaidCardTab.setOnClickListener(this);
		bankTab = (RelativeLayout) findViewById(R.id.pay_bank_tab);
		bankTab.setClickable(true);
		bankTab.setOnClickListener(this);
		alipayTab = (RelativeLayout) findViewById(R.id.pay_alipay_tab);
		alipayTab.setClickable(true);
		alipayTab.setOnClickListener(this);
		prtView = (TextView) findViewById(R.id.upmp_tv_prt);
		cateView = (TextView) findViewById(R.id.upmp_tv_cate);
		amountView = (TextView) findViewById(R.id.upmp_tv_amount);

		phoneCardDetail = (LinearLayout) findViewById(R.id.pay_linearlayout_phonecard_detail);
		alipayDetail = (LinearLayout) findViewById(R.id.pay_linearlayout_alipay_detail);
		bankCardDetail = (LinearLayout) findViewById(R.id.pay_linearlayout_bankcard_detail);
		bankCardRadio = (RadioButton) findViewById(R.id.pay_radiobutton_bankcard);
		// Bank card starts selected, and it is checked before its listener is attached, so no
		// panel switch runs for this first check and the panels' starting visibility comes from
		// the layout.
		bankCardRadio.setChecked(true);
		bankCardRadio.setOnCheckedChangeListener(this);
		phoneCardRadio = (RadioButton) findViewById(R.id.pay_radiobutton_phonecard);
		phoneCardRadio.setOnCheckedChangeListener(this);
		alipayRadio = (RadioButton) findViewById(R.id.pay_radiobutton_alipay);
		alipayRadio.setOnCheckedChangeListener(this);
		alipayWebButton = (Button) findViewById(R.id.pay_btn_alipay_web);
		alipayWebButton.setOnClickListener(this);
		cardEdit = (EditText) findViewById(R.id.pay_tv_sn);
		passwordEdit = (EditText) findViewById(R.id.pay_tv_pwd);
		phoneCardSubmit = (Button) findViewById(R.id.pay_btn_phonecard_submit);
		phoneCardSubmit.setOnClickListener(this);
		// The bank tiles are wired last and share this activity as their listener with the tabs
		// and buttons above.
		initBankChoices();
	}

	/**
	 * Tiles 1 to 9 map to bank numbers 1 to 9 in onClick; the others tile carries no number.
	 */
	private void initBankChoices() {
		bankChoice1 = (LinearLayout) findViewById(R.id.pay_choose_bank_1);
		bankChoice1.setClickable(true);
		bankChoice1.setOnClickListener(this);
		bankChoice2 = (LinearLayout) findViewById(R.id.pay_choose_bank_2);
		bankChoice2.setClickable(true);
		bankChoice2.setOnClickListener(this);
		bankChoice3 = (LinearLayout) findViewById(R.id.pay_choose_bank_3);
		bankChoice3.setClickable(true);
		bankChoice3.setOnClickListener(this);
		bankChoice4 = (LinearLayout) findViewById(R.id.pay_choose_bank_4);
		bankChoice4.setClickable(true);
		bankChoice4.setOnClickListener(this);
		bankChoice5 = (LinearLayout) findViewById(R.id.pay_choose_bank_5);
		bankChoice5.setClickable(true);
		bankChoice5.setOnClickListener(this);
		bankChoice6 = (LinearLayout) findViewById(R.id.pay_choose_bank_6);
		bankChoice6.setClickable(true);
		bankChoice6.setOnClickListener(this);
		bankChoice7 = (LinearLayout) findViewById(R.id.pay_choose_bank_7);
		bankChoice7.setClickable(true);
		bankChoice7.setOnClickListener(this);
		bankChoice8 = (LinearLayout) findViewById(R.id.pay_choose_bank_8);
		bankChoice8.setClickable(true);
		bankChoice8.setOnClickListener(this);
		bankChoice9 = (LinearLayout) findViewById(R.id.pay_choose_bank_9);
		bankChoice9.setClickable(true);
		bankChoice9.setOnClickListener(this);

		bankChoiceOthers = (LinearLayout) findViewById(R.id.pay_choose_bank_others);
		bankChoiceOthers.setClickable(true);
		bankChoiceOthers.setOnClickListener(this);
	}

	/**
	 * 从前一个页面中获得传递过来的信息
	 */
	public void fillFromIntent() {
		// Bundle.getInt yields 0 for a missing key, so extras without an amount show "0元"; with no
		// extras at all the three views keep their layout text.
		Bundle datares = this.getIntent().getExtras();
		if (datares != null) {
			amount = datares.getInt("amount");
			amountView.setText(amount + "元");
			useType = datares.getInt("usetype");
			// The currency label and package description both come from ProductLabels keyed by
			// useType, and the description also by amount.
			cateView.setText(ProductLabels.getCurrencyName(useType));
			prtView.setText(ProductLabels.getPackageDesc(useType, amount));
		}
	}

	public void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(this.getResources().getString(R.string.app_name));
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setText("保存");
		btnRight.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every change first unchecks all three radios and hides all three panels, then re-checks
		// and shows only the one that fired, so the separately wired radios act as one group.
		// Example: tapping the alipay tab checks alipayRadio, which lands here with isChecked true
		// and leaves only the alipay panel visible.
		phoneCardRadio.setChecked(false);
		bankCardRadio.setChecked(false);
		alipayRadio.setChecked(false);
		phoneCardDetail.setVisibility(View.GONE);
		alipayDetail.setVisibility(View.GONE);
		bankCardDetail.setVisibility(View.GONE);
		// An uncheck call leaves all three radios cleared and all panels hidden.
		if (isChecked) {
			if (buttonView.getId() == R.id.pay_radiobutton_phonecard) {
				phoneCardRadio.setChecked(true);
				phoneCardDetail.setVisibility(View.VISIBLE);
			} else if (buttonView.getId() == R.id.pay_radiobutton_bankcard) {
				bankCardRadio.setChecked(true);
				bankCardDetail.setVisibility(View.VISIBLE);
			} else if (buttonView.getId() == R.id.pay_radiobutton_alipay) {
				alipayRadio.setChecked(true);
				alipayDetail.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.pay_bank_tab:
			// Tabs only toggle radios; the panel switching is done by onCheckedChanged.
			bankCardRadio.setChecked(true);
			break;
		case R.id.pay_prepaidcard_tab:
			phoneCardRadio.setChecked(true);
			break;
		case R.id.pay_alipay_tab:
			alipayRadio.setChecked(true);
			break;
		case R.id.pay_btn_alipay_web:
			// The progress dialog is shown on the UI thread before PayOrderTask starts on its own
			// thread.
			loader.showProgress("正在转向支付宝，请稍候");
			new Thread(new PayOrderTask(this)).start();
			break;
		case R.id.pay_choose_bank_1:
			openBankDetail(1);
			break;
		case R.id.pay_choose_bank_2:
			openBankDetail(2);
			break;
		case R.id.pay_choose_bank_3:
			openBankDetail(3);
			break;
		case R.id.pay_choose_bank_4:
			openBankDetail(4);
			break;
		case R.id.pay_choose_bank_5:
			openBankDetail(5);
			break;
		case R.id.pay_choose_bank_6:
			openBankDetail(6);
			break;
		case R.id.pay_choose_bank_7:
			openBankDetail(7);
			break;
		case R.id.pay_choose_bank_8:
			openBankDetail(8);
			break;
		case R.id.pay_choose_bank_9:
			openBankDetail(9);
			break;
		// Unlike the numbered tiles, no bankid is sent; the next screen gets only usetype and
		// amount.
		case R.id.pay_choose_bank_others: {
			Intent intent = new Intent(this, PayMoreBankActivity.class);
			Bundle datares = new Bundle();
			datares.putInt("usetype", useType);
			datares.putInt("amount", amount);
			intent.putExtras(datares);
			startActivity(intent);
		}
			break;
		case R.id.pay_btn_phonecard_submit:
			try {
				String cardNO = cardEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				Bundle datares = this.getIntent().getExtras();
				// Amount and type are read again from the intent into locals that shadow the
				// fields, defaulting to 0 when there are no extras.
				int type = 0, amount = 0;
				if (datares != null) {
					amount = datares.getInt("amount");
					type = datares.getInt("usetype");
				}
				boolean isValid = true;
				// The card number needs at least 10 characters and the password at least 5; for
				// example, a 9-character card number shows the alert and nothing is sent.
				if (cardNO.length() < 10 || password.length() < 5) {
					isValid = false;
					ToastUtil.showAlert(this, "",
							"请输入正确的卡号和密码");
				}
				if (isValid) {
					loader.showProgress("正在提交，请稍候");
					// The typed card number and password are handed to the task along with type
					// and amount.
					new Thread(new PayRechargeTask(this, cardNO, password,
							type, amount)).start();
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		initTitleBar();
		initPayViews();
		// fillFromIntent runs after initPayViews because it writes to the summary views found
		// there.
		fillFromIntent();
	}

}
