/*
 * Shows a static page whose layout and title text the constructor receives. onCreate sets that
 * layout and then fills the title bar: the left button closes the screen and the right button is
 * hidden.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;

/***
 * 帮助一：静态帮助页面；Help2Activity 和 PayBankSuccessActivity 是同样的静态页面
 * 
 */
public class Help1Activity extends Activity implements View.OnClickListener {
	private final int layout;
	private final String titleText;

	public Help1Activity() {
		this(R.layout.act_help1, "帮助一");
	}

	/**
	 * Subclasses pass their own layout resource and title text here.
	 */
	Help1Activity(int layout, String titleText) {
		this.layout = layout;
		this.titleText = titleText;
	}

	public void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(titleText);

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
		setContentView(layout);
		// Must follow setContentView, because initTitleBar looks up the title bar views inside
		// that layout.
		initTitleBar();
	}

}
