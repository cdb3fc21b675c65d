/*
 * Entry screen where a new user picks a sex and an age to register, or moves on to login. onCreate
 * adds the activity to ActivityCollector and jumps to MainActivity when a stored user id is
 * positive. The male and female buttons show a progress dialog, disable both buttons and start a
 * register thread with the selected age, while SexRegisterHandler serves as this screen's handler.
 * The back key needs two presses to exit.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.model.UserDao;
import com.pelneno.service.DeviceUtils;
import com.pelneno.service.UserApi;
import com.pelneno.util.NumberParser;

public class ChooseSexActivity extends Activity implements View.OnClickListener {
	private Spinner ageSpinner;
	Handler handler = new SexRegisterHandler(this);
	User user;
	private TextView registerInfoText;
	private TextView loginText;
	UserDao userDao;
	Button maleButton;
	ImageButton dropdownButton;
	Button femaleButton;
	ProgressDialog loadingDialog;
	/**
	 * Time of the last back press in milliseconds; 0 means no press yet, so the first press always
	 * shows the toast.
	 */
	private long lastBackTime = 0L;
	Location location;
	String city;

	public void initViews() {
		maleButton = (Button) this.findViewById(R.id.init_btn_male);
		femaleButton = (Button) this.findViewById(R.id.init_btn_female);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		ageSpinner = (Spinner) this.findViewById(R.id.init_sp_age);
		// Preselects the entry at index 6 of the age list.
		ageSpinner.setSelection(6);
		location = DeviceUtils.getLastLocation(getApplicationContext());
		city = DeviceUtils.getLocalIpAddress(getApplicationContext());
		loginText = (TextView) this.findViewById(R.id.reg_login);
		loginText.setClickable(true);
		loginText.setOnClickListener(this);
		registerInfoText = (TextView) this.findViewById(R.id.tv_registe_info);
		registerInfoText.setClickable(true);
		registerInfoText.setOnClickListener(this);
		dropdownButton = (ImageButton) this.findViewById(R.id.dropdown_button);
		dropdownButton.setOnClickListener(this);
	}

	public void showLoadingDialog(String message) {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(message);
		loadingDialog.setIndeterminate(false);
		loadingDialog.setOnKeyListener(new SexBackKeyListener(this));
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The spinner is read before the switch, so every click parses the age; an entry such as
		// 25岁 becomes 25.
		String age = ageSpinner.getSelectedItem().toString().replace("岁", "");
		int selectedAge = NumberParser.parseInt(age);
		switch (v.getId()) {
		case R.id.init_btn_male:
			showLoadingDialog("正在登录,请稍后");
			// Both buttons are disabled so a second tap cannot start another registration while
			// the first runs.
			maleButton.setClickable(false);
			femaleButton.setClickable(false);
			new MaleRegisterThread(this, selectedAge).start();
			break;
		case R.id.init_btn_female:
			showLoadingDialog("正在登录,请稍后");
			femaleButton.setClickable(false);
			maleButton.setClickable(false);
			new FemaleRegisterThread(this, selectedAge).start();
			break;
		case R.id.reg_login:
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		case R.id.dropdown_button:
			ageSpinner.performClick();
			break;
		case R.id.tv_registe_info:
			intent = new Intent();
			intent.setClass(this, RegProtocolActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_init);
		ActivityCollector.getInstance().addActivity(this);
		if(UserApi.getHandler(this) > 0){
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// userDao is only closed if something assigned it.
		if (userDao != null) {
			userDao.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// A second back press within 2000 ms exits: a press 1500 ms after the last one calls
		// finish and System.exit(0), while one 2500 ms later only shows the toast again and
		// restarts the window.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - this.lastBackTime > 2000L) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				this.lastBackTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}
}
