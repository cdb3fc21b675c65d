/*
 * Edits the user's inner monologue text. initViews binds the text field, creates the progress
 * helper and starts MyFeelingLoadTask. The save button calls saveFeeling, which checks the length
 * and then runs MyFeelingSaveTask on a new thread behind a progress message.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;

public class MyFeelingActivity extends Activity implements View.OnClickListener {
	EditText etContent;
	User user;
	ProgressHelper loader;

	Handler handler = new MyFeelingHandler(this);

	// 初始化控件
	public void initViews() {
		etContent = (EditText) findViewById(R.id.act_myfeeling_edittext_content);
		// 创建载入中的加载器
		loader = new ProgressHelper(this);
		// 载入表单数据
		new Thread(new MyFeelingLoadTask(this)).start();
	}

	// 保存内心独白
	public void saveFeeling() {
		// The text is trimmed before counting, so leading and trailing spaces do not count toward
		// the minimum.
		String feeling = etContent.getText().toString().trim();
		// For example, "  hello  " trims to 5 characters, which shows the toast and returns
		// without saving.
		if (feeling.length() < 10) {
			ToastUtil.showToast(this, "内心独白至少输入10个字哦");
			return;
		}
		// With no user set, text that passes the length check is neither saved nor acknowledged.
		if (user != null) {
			loader.showProgress("保存中，请稍候");
			// 后台保存
			new Thread(new MyFeelingSaveTask(this)).start();
		}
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

		// 设置“保存”按钮
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setText("");
		btnRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_right:
			saveFeeling();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myfeeling);
		initTitleBar();
		initViews();
	}

}
