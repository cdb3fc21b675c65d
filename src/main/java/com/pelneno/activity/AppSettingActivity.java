/*
 * Lets the user switch three message settings: sound, vibration and night mode. Each CheckBox is
 * kept in step with UserSettings, is filled from the stored value when the screen opens, and
 * writes back on every toggle in onCheckedChanged, chosen by checkbox id. There is no separate
 * save step, so the save button stays hidden and back only finishes.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserSettings;

public class AppSettingActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	CheckBox soundCheckBox;
	CheckBox vibrateCheckBox;
	CheckBox nightCheckBox;

	public void initCheckBoxes() {
		soundCheckBox = (CheckBox) findViewById(R.id.msgsetting_cb_sound);
		vibrateCheckBox = (CheckBox) findViewById(R.id.msgsetting_cb_vibrate);
		nightCheckBox = (CheckBox) findViewById(R.id.msgsetting_cb_night);
		boolean playSound = UserSettings.isPlaySound(getBaseContext());
		boolean vibrate = UserSettings.isVibrate(getBaseContext());
		boolean nightMode = UserSettings.isNightMode(getBaseContext());
		soundCheckBox.setChecked(playSound);
		vibrateCheckBox.setChecked(vibrate);
		nightCheckBox.setChecked(nightMode);
		// Listeners are attached after setChecked, because any earlier and the initial values
		// would fire onCheckedChanged and be written straight back.
		soundCheckBox.setOnCheckedChangeListener(this);
		vibrateCheckBox.setOnCheckedChangeListener(this);
		nightCheckBox.setOnCheckedChangeListener(this);
	}

	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("消息设置");
		Button leftBtn = (Button) findViewById(R.id.btn_left);
		leftBtn.setOnClickListener(this);
		leftBtn.setText("< 返回");
		Button rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appsetting);
		initTitleBar();
		initCheckBoxes();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.msgsetting_cb_sound:
			// Written at once on each change, so nothing is lost however the screen is left.
			UserSettings.setPlaySound(getBaseContext(), isChecked);
			break;
		case R.id.msgsetting_cb_vibrate:
			UserSettings.setVibrate(getBaseContext(), isChecked);
			break;
		case R.id.msgsetting_cb_night:
			UserSettings.setNightMode(getBaseContext(), isChecked);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

}
