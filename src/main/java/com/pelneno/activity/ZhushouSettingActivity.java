/*
 * Settings screen with a CheckBox that turns a service on or off and two radio buttons for
 * reply-all or reply-part mode; each change starts a matching Runnable on a new thread. onCreate
 * shows progress and starts two read tasks, one for the current setting and one for the reply
 * mode. The radio buttons are kept exclusive by hand in onCheckedChanged.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.HongniangService;
import com.pelneno.util.ProgressHelper;

public class ZhushouSettingActivity extends Activity implements
View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public ProgressHelper loadingHelper;

	HongniangService hongniangService;
	CheckBox hongniangCheckBox;
	RadioButton allRadio;
	RadioButton partRadio;


	Handler handler = new ZhushouSettingHandler(this);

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
		this.hongniangCheckBox = (CheckBox) this.findViewById(R.id.cb_hongniangsetting);
		this.hongniangCheckBox.setOnCheckedChangeListener(this);
		this.allRadio = (RadioButton) this.findViewById(R.id.rb_all);
		this.partRadio = (RadioButton) this.findViewById(R.id.rb_part);
		// allRadio is checked before any listener is set, so this default does not start
		// ZhushouReplyAllRunnable.
		this.allRadio.setChecked(true);
		this.allRadio.setOnCheckedChangeListener(this);
		this.partRadio.setOnCheckedChangeListener(this);
		this.hongniangService = new HongniangService();
		this.loadingHelper = new ProgressHelper(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		// Every toggle of the CheckBox, including one made from code with setChecked, starts a new
		// thread.
		case R.id.cb_hongniangsetting:
			if (isChecked) {
				new Thread(new ZhushouOnRunnable(ZhushouSettingActivity.this)).start();
			} else {
				new Thread(new ZhushouOffRunnable(ZhushouSettingActivity.this)).start();
			}
			break;
		// Unchecking the other button fires this listener again with isChecked false, which does
		// nothing, so each switch starts just one reply-mode thread.
		case R.id.rb_all:
			if (isChecked) {

				partRadio.setChecked(false);
				new Thread(new ZhushouReplyAllRunnable(ZhushouSettingActivity.this)).start();

			}
			break;
		case R.id.rb_part:
			if (isChecked) {

				allRadio.setChecked(false);
				new Thread(new ZhushouReplyPartRunnable(ZhushouSettingActivity.this)).start();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_zhushousetting);
		this.initTitleBar();
		this.initViews();
		this.loadingHelper.showProgress("");



		// The two read tasks run at the same time and may finish in either order.
		new Thread(new ZhushouSettingReadTask(this)).start();

		new Thread(new ZhushouReplyModeReadTask(this)).start();

	}
}
