/*
 * Runs the login screen: a click on login validates the input, shows a progress dialog and hands
 * the login to LoginTask on a new thread. A dropdown button shows a popup of saved accounts read
 * from UserDao. It is built on the first press that finds accounts and only toggled afterwards,
 * and a pick goes to AccountItemClickListener. onCreate registers with ActivityCollector, opens
 * the DAO, loads the layout and saves a login id of 0, and onDestroy closes the DAO. Back must be
 * pressed twice within two seconds to exit.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.danshenyuehui.R;
import com.pelneno.model.UserDao;
import com.pelneno.model.UserInfo;
import com.pelneno.service.UserApi;
import com.pelneno.util.InputValidator;
import com.pelneno.util.ToastUtil;

import java.util.List;

/**
 * 登录Activity
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	// 交互控件
	// 用户名/密码输入框，登录key，注册key

	EditText usernameEdit, passwordEdit;
	private Button loginButton; // 登录Button
	private TextView registerText; // 注册Text
	private ImageButton dropdownButton;

	PopupWindow dropdownPopup;
	private UserDao itemProvider; // 数据集合提供者
	ProgressDialog progressDialog;
	Handler handler = new LoginHandler(this);
	/**
	 * Time of the last back press in ms, where 0 makes the first press always show the hint, since
	 * now minus 0 exceeds 2000.
	 */
	private long lastBackPressTime = 0;

	/***
	 * 显示用户选择下拉框popupwindow @param items
	 */
	private void showUserDropdown(List<UserInfo> items) {
		// A null list builds nothing and leaves dropdownPopup as it was.
		if (items != null) {
			ArrayAdapter<UserInfo> adapter = new ArrayAdapter<UserInfo>(
					getBaseContext(), android.R.layout.simple_list_item_1, items);
			ListView listView = new ListView(this);
			listView.setAdapter(adapter);

			// 设置popupwindow属性
			this.dropdownPopup = new PopupWindow(listView, usernameEdit.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// The popup is as wide as the username field so the list lines up beneath it, and
			// being focusable and outside-touchable lets a tap elsewhere dismiss it.
			this.dropdownPopup.setFocusable(true);
			this.dropdownPopup.setOutsideTouchable(true);
			// A background drawable is set because PopupWindow needs one for outside touches to
			// dismiss it.
			this.dropdownPopup.setBackgroundDrawable(getResources().getDrawable(
					R.color.white));

			// 设置item事件监听
			listView.setOnItemClickListener(new AccountItemClickListener(this, items));
		}
	}

	/***
	 * 初始化界面及控件
	 */
	public void initViews() {
		usernameEdit = (EditText) findViewById(R.id.login_ed_username);
		passwordEdit = (EditText) findViewById(R.id.login_ed_password);

		// 登录btn
		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(this);

		// 注册text
		registerText = (TextView) findViewById(R.id.login_reg);
		registerText.setClickable(true);
		registerText.setOnClickListener(this);

		// 下拉框按钮
		dropdownButton = (ImageButton) findViewById(R.id.dropdown_button);
		dropdownButton.setOnClickListener(this);
	}

	/***
	 * 载入处理框
	 * 
	 * @param message
	 */
	public void showProgress(String message) {
		// Each call creates a new dialog and replaces the one held in progressDialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	/***
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.login_btn_login:

			// 检查输入值
			boolean usernameEmpty = InputValidator.isEmpty(usernameEdit
					.getText().toString());
			boolean passwordEmpty = InputValidator.isEmpty(passwordEdit
					.getText().toString());

			// Checks run in order and stop at the first failure: empty fields, then a username
			// under 5 characters, then non-alphanumeric text. For example, username abc with
			// password x1 fails the length check, and the alphanumeric check is never reached.
			if (usernameEmpty || passwordEmpty) {
				ToastUtil.showAlert(this, "请输入正确的用户名和密码", "用户名和密码不能为空");
				return;
			}

			if (usernameEdit.getText().toString().length() < 5) {
				ToastUtil
						.showAlert(this, "请输入正确的用户名", "用户名不可小于5个字符");
				return;
			}

			boolean usernameValid = InputValidator.isAlphanumeric(usernameEdit
					.getText().toString());
			boolean passwordValid = InputValidator.isAlphanumeric(passwordEdit
					.getText().toString());

			if (!usernameValid || !passwordValid) {
				ToastUtil.showAlert(this, "请输入正确的用户名和密码", "用户名和密码只能使用英文字母或数字");
				return;
			}

			// 如果检查通过，发起登录
			showProgress("正在登录");
			// The login itself runs off the UI thread, and only after every check has passed.
			new Thread(new LoginTask(this)).start();
			break;

		case R.id.login_reg:
			Intent intent = new Intent();
			intent.setClass(this, ChooseSexActivity.class);
			startActivity(intent);
			// finish removes the login screen, so leaving registration does not come back here.
			finish();
			break;

		case R.id.dropdown_button:
			// Once built, the popup is only toggled, because the account list is read from UserDao
			// on the first press that finds accounts, so accounts saved later do not appear until
			// the activity is recreated.
			if (dropdownPopup != null) {
				if (!dropdownPopup.isShowing())
					dropdownPopup.showAsDropDown(usernameEdit);
				else
					dropdownPopup.dismiss();
				break;
			}

			List<UserInfo> items = itemProvider.findAll();
			// With no saved accounts nothing is built, and the next press queries the DAO again.
			if (items != null && items.size() > 0) {
				// 显示用户列表
				showUserDropdown(items);

				// 如果已经显示，隐藏
				if (!dropdownPopup.isShowing())
					dropdownPopup.showAsDropDown(usernameEdit);
				else
					dropdownPopup.dismiss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityCollector.getInstance().addActivity(this);

		// The DAO is opened before the layout and held until onDestroy closes it.
		itemProvider = new UserDao(this);

		// 初始化窗口
		setContentView(R.layout.act_login);

		// 初始化controls
		initViews();
		
		// 初始化登录ID
		UserApi.saveLoginId(getApplicationContext(), 0L);

	}

	/***
	 * 当该Activity被销毁时调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放数据连接
		if (itemProvider != null)
			itemProvider.close();

	}

	/***
	 * 处理返回键，退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or a press more than 2000 ms after the last, shows a hint and
			// records the time. A second press within 2000 ms finishes and calls System.exit(0),
			// ending the whole process. For example, presses at 10000 and 11500 exit, while
			// presses at 10000 and 12500 only show the hint again.
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes back, so the default back handling never runs here, while
			// other keys go to super.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
