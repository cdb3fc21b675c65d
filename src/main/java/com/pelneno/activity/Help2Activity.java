package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;

/***
 * 帮助二：静态帮助页面
 * 
 */
public class Help2Activity extends Activity implements View.OnClickListener {

	public void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("帮助二");

		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");

		Button right = (Button) findViewById(R.id.btn_right);
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help2);
		initTitleBar();
	}

}
