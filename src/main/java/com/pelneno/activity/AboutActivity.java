/*
 * Shows the about screen: a title bar whose back button closes the activity, the app name plus the
 * version name from ServerApi, and a tappable text that opens the registration protocol screen.
 * The activity listens to both views itself, and onClick tells them apart by view id.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ServerApi;

public class AboutActivity extends Activity implements View.OnClickListener{
	
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("关于");
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setText("保存");
		// The shared title bar layout has a save button, which this screen hides because it has
		// nothing to save.
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);
		initTitleBar();
		
		TextView appVer = (TextView) findViewById(R.id.about_app_ver_name);
		String appVerName = getResources().getString(R.string.app_name) + " " + ServerApi.getVersionName(
				getApplicationContext());
		appVer.setText(appVerName);
		TextView registeTextView = (TextView) findViewById(R.id.about_tv_registe_info);
		registeTextView.setClickable(true);
		registeTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// The text was made clickable and given this activity as its listener in onCreate, which
		// is how this case is reached.
		case R.id.about_tv_registe_info:
			Intent intent = new Intent();
			intent.setClass(this, RegProtocolActivity.class);
			startActivity(intent);
			break;
		}
	}

}
