/*
 * Account screen that shows the locally stored user id and offers buttons to create a new account
 * or switch to the login screen. onCreate registers the activity with ActivityCollector, binds the
 * title bar and views, shows a progress indicator and starts MyAccountLoadTask on a new thread,
 * which is given this activity. The switch button relies on that registration, because it closes
 * every collected activity after starting login. onResume opens ChooseSexActivity whenever no
 * positive local id is stored.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;
import com.pelneno.util.ProgressHelper;

public class MyAccountActivity extends Activity implements View.OnClickListener {
	Button btnCreate;
	Button btnSwitch;
	TextView tvInfo;
	private TextView tvId;
	TextView tvName;
	User user;
	ProgressHelper loader;

	/**
	 * Created once per instance during construction, before onCreate runs, with a reference to
	 * this activity.
	 */
	Handler handler = new MyAccountHandler(this);

	// 初始化控件
	public void initViews() {
		tvId = (TextView) findViewById(R.id.account_tv_id);
		tvName = (TextView) findViewById(R.id.account_tv_name);
		long localId = UserApi.getHandler(getBaseContext());
		// Only a positive id is shown; with zero or a negative id the id view keeps whatever text
		// the layout gives it.
		if (localId > 0)
			tvId.setText("" + localId);
		tvInfo = (TextView) findViewById(R.id.account_info);
		btnCreate = (Button) findViewById(R.id.account_btn_create);
		btnCreate.setOnClickListener(this);
		btnSwitch = (Button) findViewById(R.id.account_btn_switch);
		btnSwitch.setOnClickListener(this);
	}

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

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.account_btn_create:
			it = new Intent();
			it.setClass(MyAccountActivity.this, RegUserNameActivity.class);
			startActivity(it);
			break;
		case R.id.account_btn_switch:
			it = new Intent();
			it.setClass(MyAccountActivity.this, LoginActivity.class);
			startActivity(it);
			// Login is started first and then every collected activity is finished, including this
			// one, because onCreate added it to the collector.
			ActivityCollector.getInstance().finishAll();
			break;
		case R.id.btn_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account);
		// Without this registration, finishAll in the switch branch would leave this screen open
		// behind the login screen.
		ActivityCollector.getInstance().addActivity(this);
		initTitleBar();
		initViews();
		// 显示载入中的加载器
		loader = new ProgressHelper(this);
		// The indicator is shown before the load thread starts, so it is already on screen while
		// the account data loads.
		loader.showProgress("");
		// 后台载入账户数据
		new Thread(new MyAccountLoadTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the foreground, including right after onCreate. With no
		// positive stored id the sex-choice screen is started on top, but this activity is not
		// finished.
		if (UserApi.getHandler(getBaseContext()) <= 0) {
			Intent it = new Intent();
			it.setClass(MyAccountActivity.this, ChooseSexActivity.class);
			startActivity(it);
		}

	}
}
