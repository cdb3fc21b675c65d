/*
 * Lets the user submit a name and identity card number for verification. onCreate shows progress
 * and starts ValiIdcardVerifyTask to read the current state. The submit button starts
 * ValiIdcardSubmitTask only after the input passes local checks. handler is a ValiIdcardHandler
 * built with this activity.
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
import com.pelneno.util.IdCardUtil;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;

public class ValiIdcardActivity extends Activity implements View.OnClickListener {
	public ProgressHelper loadingHelper;
	EditText nameEdit;
	EditText identityEdit;
	TextView descView;
	Button validateButton;
	LinearLayout layout;
	VerifyService verifyService;
	Handler handler = new ValiIdcardHandler(this);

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
		this.identityEdit = (EditText) this.findViewById(R.id.ed_vali_identity);
		this.validateButton = (Button) this
				.findViewById(R.id.btn_vali_identity);
		validateButton.setOnClickListener(this);
		this.nameEdit = (EditText) this.findViewById(R.id.ed_vali_name);
		this.verifyService = new VerifyService();
		this.layout = (LinearLayout) this.findViewById(R.id.ll_vali_idcard);
		this.descView = (TextView) this.findViewById(R.id.tv_vali_desc);
		this.loadingHelper = new ProgressHelper(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_vali_identity:
			// checkIdCard returns "" for an acceptable number and otherwise a message, which is
			// shown in an alert. The name is checked for emptiness only after the number passes,
			// and progress appears only when both pass.
			String msg = IdCardUtil.checkIdCard(this.identityEdit.getText()
					.toString());
			if ("".equals(msg)) {
				if ("".equals(nameEdit.getText().toString())) {
					ToastUtil.showAlert(this, "", "");
					return;
				}
				this.loadingHelper.showProgress("");
				new Thread(new ValiIdcardSubmitTask(this)).start();
			} else {
				ToastUtil.showAlert(this, "", msg);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_vali_identity);
		// initViews must run before showProgress because it creates loadingHelper; both setup
		// calls finish before the status thread starts.
		this.initTitleBar();
		this.initViews();

		// 从服务器获取状态
		this.loadingHelper.showProgress("");
		new Thread(new ValiIdcardVerifyTask(this)).start();
	}
}
