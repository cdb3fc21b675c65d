/*
 * Takes a phone card number and password and starts a card payment for the amount and use type
 * passed in the Intent. On submit, both inputs must have at least 10 characters. If they do, the
 * button is disabled and PhoneCardPayRunnable runs on a new thread with the number, password, use
 * type and amount.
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
import com.pelneno.util.ToastUtil;

public class PhoneCardPayActivity extends Activity implements
		android.view.View.OnClickListener {

	EditText cardSnView;
	EditText cardPwdView;
	Button submitButton;
Handler handler = new PhoneCardPayHandler(this);

	private void initViews() {
		cardSnView = (EditText) findViewById(R.id.pay_tv_sn);
		cardPwdView = (EditText) findViewById(R.id.pay_tv_pwd);
		submitButton = (Button) findViewById(R.id.pay_btn_submit);
		submitButton.setOnClickListener(this);
	}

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
		case R.id.pay_btn_submit:
			try {
				String sn = cardSnView.getText().toString();
				String pwd = cardPwdView.getText().toString();

				// Both stay 0 when the Intent has no extras.
				int amount = 0;
				int useth = 0;
				Bundle bundle = this.getIntent().getExtras();
				if (bundle != null) {
					amount = bundle.getInt("amount");
					useth = bundle.getInt("usetype");
				}
				boolean states = true;
				// A 9-character number or password fails the check: an alert is shown and nothing
				// is sent.
				if (sn.length() < 10 || pwd.length() < 10) {
					ToastUtil.showAlert(this, "", "请输入正确的卡号和密码");
					states = false;
				}
				if (states) {
					// The payment runs on a new thread. The button stays off until its answer
					// comes, so one card is not sent twice.
					submitButton.setEnabled(false);
					new Thread(new PhoneCardPayRunnable(this, sn, pwd, useth,
							amount)).start();
				}
			} catch (Exception e) {
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phonecardpay);
		initTitleBar();
		initViews();

	}

}
