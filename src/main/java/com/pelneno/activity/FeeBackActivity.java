/*
 * Feedback form that checks the message box and submits it on a background thread. onCreate sets
 * up the title bar, whose right button is hidden, then the input views. The send button starts
 * FeedbackSubmitRunnable only when the feedback text is not blank, and handler holds a
 * FeedbackResultHandler for this activity.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ToastUtil;

public class FeeBackActivity extends Activity implements View.OnClickListener {
	EditText feedbackEdit;
	EditText mobileEdit;
	Button sendButton;
	Handler handler = new FeedbackResultHandler(this);

	public void initViews() {
		feedbackEdit = (EditText) this.findViewById(R.id.fb_ed_feedback);
		mobileEdit = (EditText) this.findViewById(R.id.fb_ed_mobile);
		sendButton = (Button) this.findViewById(R.id.fb_btn_send);
		sendButton.setOnClickListener(this);
	}

	public void initTitleBar() {
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("客服反馈");
		Button backButton = (Button) this.findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		backButton.setText("< 返回");
		Button saveButton = (Button) this.findViewById(R.id.btn_right);
		saveButton.setText("保存");
		saveButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_btn_send:
			String content = feedbackEdit.getText().toString();
			// Whitespace-only feedback shows a toast and nothing is submitted; the mobile field is
			// not checked here.
			if (content.trim().length() == 0) {
				ToastUtil.showToast(this, "留言不能为空");
			} else {
				new Thread(new FeedbackSubmitRunnable(this)).start();
			}
			break;
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		initTitleBar();
		initViews();
	}
}
