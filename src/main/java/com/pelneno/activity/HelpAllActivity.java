/*
 * Lists two help entries below a title bar, and tapping either one starts its own help screen,
 * while back finishes this one. onCreate sets act_help_all before both init methods run, because
 * they look up their views in it.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;

/***
 * 帮助总界面
 * 
 */
public class HelpAllActivity extends Activity implements View.OnClickListener {

	/***
	 * 初始化Help Item
	 */
	public void initHelpItems() {
		// The layouts are kept only as locals, since once they are registered onClick identifies
		// them by id.
		RelativeLayout help1Layout = (RelativeLayout) findViewById(R.id.help_rl_help1);
		help1Layout.setClickable(true);
		help1Layout.setOnClickListener(this);

		RelativeLayout help2Layout = (RelativeLayout) findViewById(R.id.help_rl_help2);
		help2Layout.setClickable(true);
		help2Layout.setOnClickListener(this);

	}

	/***
	 * 初始化title bar
	 */
	public void initTitleBar() {

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("用户帮助");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");

		// The right button is cleared and hidden, leaving only the title and back.
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("");
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// No extras are passed to either help screen, and ids not listed fall through with no
		// action.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.help_rl_help1:
			Intent goHelp1 = new Intent();
			goHelp1.setClass(this, Help1Activity.class);
			startActivity(goHelp1);
			break;

		case R.id.help_rl_help2:
			Intent goHelp2 = new Intent();
			goHelp2.setClass(this, Help2Activity.class);
			startActivity(goHelp2);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help_all);

		initTitleBar();
		initHelpItems();
	}

}
