/*
 * Collects bank card, mobile, ID card and name for a bank payment, and initViews prefills each
 * field from a ServerApi getter. Submitting reads the four fields and the intent's amount, usetype
 * and bankid. It then validates them in order, alerting on the first failure, and writes all four
 * values back through ServerApi. On success it starts PayBankDetailSubmitTask on its own thread
 * behind a progress dialog.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ServerApi;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;
import com.pelneno.util.ValidationUtils;

/**
 * 支付管理 银行卡支付
 * 
 */
public class PayBankDetailActivity extends Activity implements View.OnClickListener {

	EditText cardNoEdit;
	EditText mobileEdit;
	EditText idCardEdit;
	EditText nameEdit;

	Button submitButton;
	ProgressHelper loader;
	Handler handler = new PayBankDetailHandler(this);

	/**
	 * 初始化控件
	 */
	public void initViews() {
		cardNoEdit = (EditText) findViewById(R.id.pay_bank_et_cardno);
		// Each field is prefilled from a ServerApi getter using the application context;
		// submitOrder writes the same four values back through the matching save calls.
		cardNoEdit.setText(ServerApi.getBankCard(getApplicationContext()));
		mobileEdit = (EditText) findViewById(R.id.pay_bank_et_mobile);
		mobileEdit.setText(ServerApi.getMobile(getApplicationContext()));
		idCardEdit = (EditText) findViewById(R.id.pay_bank_et_idcard);
		idCardEdit.setText(ServerApi.getIdCard(getApplicationContext()));
		nameEdit = (EditText) findViewById(R.id.pay_bank_et_name);
		nameEdit.setText(ServerApi.getIdCardName(getApplicationContext()));
		submitButton = (Button) findViewById(R.id.pay_bank_btn_submit);
		submitButton.setOnClickListener(this);
		loader = new ProgressHelper(this);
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

	/**
	 * 提交订单
	 */
	public void submitOrder() {
		String cardNO = cardNoEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		String idCard = idCardEdit.getText().toString();
		String name = nameEdit.getText().toString();

		try {
			// All three default to 0 when the intent carries no extras; PayActivity sends these
			// under the bankid, amount and usetype keys.
			int type = 0, amount = 0, bankid = 0;
			Bundle datares = this.getIntent().getExtras();
			if (datares != null) {
				amount = datares.getInt("amount");
				type = datares.getInt("usetype");
				bankid = datares.getInt("bankid");
			}
			boolean isValid = true;
			// Checks stop at the first failure, so only one alert shows: card length under 10,
			// then phone format, then empty name, then ID.
			if (cardNO.length() < 10) {
				isValid = false;
				ToastUtil.showAlert(this, "", "请输入正确的银行卡号");
			} else if (!ValidationUtils.isPhoneNumber(mobile)) {
				isValid = false;
				ToastUtil.showAlert(this, "",
						"请输入正确的手机号");
			} else if (name.length() == 0) {
				isValid = false;
				ToastUtil.showAlert(this, "", "请输入正确的姓名");
			} else if (idCard.trim().length() != 18
					&& idCard.trim().length() != 15
					|| !ValidationUtils.isAlphanumeric(idCard)) {
				isValid = false;
				ToastUtil.showAlert(this, "",
						"请输入正确的身份证号");
			}
			// These saves run whether or not validation passed, so what was typed is stored even
			// when an alert is shown.
			ServerApi.saveBankCard(getApplicationContext(), cardNO);
			ServerApi.saveIdCard(getApplicationContext(), idCard);
			ServerApi.saveIdCardName(getApplicationContext(), name);
			ServerApi.saveMobile(getApplicationContext(), mobile);
			if (isValid) {
				loader.showProgress("正在提交,请稍等");
				// The task receives the validated fields, then amount, bankid and type, in that
				// order.
				new Thread(new PayBankDetailSubmitTask(this, cardNO, mobile,
						name, idCard, amount, bankid, type)).start();
			}
		} catch (Exception e) {
			// Any exception from the reads or saves above ends with this toast rather than
			// propagating.
			ToastUtil.showToast(this, "提交订单失败，请重新提交");
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.pay_bank_btn_submit:
			submitOrder();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_bank_detail);
		initTitleBar();
		initViews();
	}

}
