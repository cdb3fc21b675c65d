/*
 * Verifies a mobile number by code. onCreate shows progress and starts ValiMobileStatusTask to
 * read the current state, the get-code button starts ValiMobileSendCodeTask, and the OK button
 * starts ValiMobileVerifyTask. Each button first checks the number with
 * ValidationUtils.isPhoneNumber, and the OK button also requires a non-empty code, before any
 * thread starts. handler is a ValiMobileHandler built with this activity.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.VerifyService;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;
import com.pelneno.util.ValidationUtils;

public class ValiMobileActivity extends Activity implements View.OnClickListener {
	public ProgressHelper loadingHelper;
	EditText mobileEdit;
	EditText codeEdit;
	TextView descView;
	Button getCodeButton;
	Button okButton;
	LinearLayout layout;
	VerifyService verifyService;
	Handler handler = new ValiMobileHandler(this);

	public void initTitleBar() {
		TextView tv = (TextView) this.findViewById(R.id.tv_title);
		tv.setText("");
		Button btn = (Button) this.findViewById(R.id.btn_left);
		btn.setOnClickListener(this);
		btn.setText("");
		Button btnRight = (Button) this.findViewById(R.id.btn_right);
		btnRight.setText("");
		btnRight.setVisibility(View.GONE);
	}

	public void initViews() {
		this.mobileEdit = (EditText) this.findViewById(R.id.ed_vali_mobile);
		this.codeEdit = (EditText) this.findViewById(R.id.ed_vali_mobile_code);
		this.okButton = (Button) this.findViewById(R.id.btn_vali_mobile_ok);
		this.okButton.setOnClickListener(this);
		this.layout = (LinearLayout) this.findViewById(R.id.ll_vali_mobile);
		this.getCodeButton = (Button) this
				.findViewById(R.id.btn_vali_mobile_get_code);
		this.getCodeButton.setOnClickListener(this);
		this.verifyService = new VerifyService();
		this.loadingHelper = new ProgressHelper(this);
		this.descView = (TextView) this.findViewById(R.id.tv_vali_desc);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_vali_mobile_get_code:
			// An invalid number stops here with an alert; otherwise progress is shown and the
			// send-code task runs on its own thread.
			if (!ValidationUtils.isPhoneNumber(this.mobileEdit.getText().toString())) {
				ToastUtil.showAlert(this, "", "请输入正确的手机号");
			} else {
				this.loadingHelper.showProgress("正在发送验证码");
				new Thread(new ValiMobileSendCodeTask(this)).start();

			}
			break;
		case R.id.btn_vali_mobile_ok:
			// The checks run in order, the number first and then an empty code; only when both
			// pass is progress shown and the verify task started.
			if (!ValidationUtils.isPhoneNumber(this.mobileEdit.getText().toString())) {
				ToastUtil.showAlert(this, "", "请输入正确的手机号");
			} else if(this.codeEdit.getText().toString().length() == 0 ) {
				ToastUtil.showAlert(this, "", "");
			} else {
				this.loadingHelper.showProgress("");
				new Thread(new ValiMobileVerifyTask(this)).start();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_vali_mobile);
		this.initTitleBar();
		// initViews creates loadingHelper, so it must come before showProgress below.
		this.initViews();

		// 从服务器获取状态
		this.loadingHelper.showProgress("");
		new Thread(new ValiMobileStatusTask(this)).start();

	}
}
