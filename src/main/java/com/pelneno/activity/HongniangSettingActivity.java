/*
 * Checks a service's opening state in the background on creation and lets the user start opening
 * it with the register button. Both paths show the shared ProgressHelper dialog, then run a task
 * holding this activity on a new thread. The dialog is created in initViews, so onCreate must call
 * initViews before it shows progress.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.HongniangSettingService;
import com.pelneno.util.ProgressHelper;

/***
 * 红娘设置 Activity
 * 
 */
public class HongniangSettingActivity extends Activity implements View.OnClickListener {

	// 注册/开通按钮
	// registe_btn_registe
	Button registerButton;

	/**
	 * Created at field initialization with this activity, so it exists before onCreate or onClick
	 * start any task thread.
	 */
	Handler handler = new HongniangSettingHandler(this);
	HongniangSettingService hongniangService;

	TextView descText;
	
	public ProgressHelper loadingDialog;

	/***
	 * 初始化title bar
	 */
	public void initTitleBar() {

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("红娘设置");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");

		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("保存");
		right.setVisibility(View.GONE);
	}

	public void initViews() {
		registerButton = (Button) findViewById(R.id.registe_btn_registe);
		registerButton.setOnClickListener(this);
		
	
		hongniangService = new HongniangSettingService();

		descText = (TextView) findViewById(R.id.tv_hongniang_desc);
		
		// loadingDialog exists only after this line, so showProgress in onCreate and onClick
		// depends on initViews having run.
		loadingDialog = new ProgressHelper(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.registe_btn_registe:
			// Each tap starts another HongniangOpenTask thread, and this class does not dismiss
			// the dialog itself.
			loadingDialog.showProgress("正在开通，请稍候……");
			
			new Thread(new HongniangOpenTask(this)).start();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hongniang_setting);

		initTitleBar();
		initViews();
		
		// The check task runs on every creation, off the UI thread.
		loadingDialog.showProgress("加载中，请稍候……");
		new Thread(new HongniangCheckTask(this)).start();
	}

}
