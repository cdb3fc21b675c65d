/*
 * Lets the user edit the criteria used to match partners: a region, age and height ranges typed as
 * numbers, and income and education picks. onCreate fills the title bar and then initViews, which
 * binds the widgets, loads region names into the province spinner and starts TermsLoadTask on a
 * new thread. saveTerm copies the widgets into the shared MatcherTerm and showTerm copies it back.
 * The Save button runs both range checks before it shows progress and starts TermsSaveTask.
 * Spinner positions are stored as ids, with the province shifted by one.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelneno.bean.MatcherTerm;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MatcherTermService;
import com.pelneno.service.UserApi;
import com.pelneno.util.NumberParser;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;

/**
 * 交友条件 我的交友条件，好友条件
 */
public class MyTermsActivity extends Activity implements View.OnClickListener {

	/**
	 * Range inputs read through NumberParser.parseInt; both validators and saveTerm read them, and
	 * showTerm writes them back.
	 */
	EditText ageMinInput;
	EditText ageMaxInput;
	EditText heightMinInput;
	EditText heightMaxInput;

	/**
	 * Created when the field is set, so it exists before either background thread is started with
	 * this activity.
	 */
	Handler handler = new TermsHandler(MyTermsActivity.this);

	Spinner provinceSpinner;
	Spinner eduSpinner;
	Spinner incomeSpinner;
	// 保存从接口中获取的数据
	MatcherTerm term;
	// 加载设置的进度框
	ProgressHelper loading;

	/**
	 * Must run after setContentView so the finds resolve; the load thread is started last, once
	 * every widget and the progress helper are assigned.
	 */
	public void initViews() {

		// 查询条件
		provinceSpinner = (Spinner) findViewById(R.id.myterm_sp_province);
		ageMinInput = (EditText) findViewById(R.id.myterm_sp_age_min);
		ageMaxInput = (EditText) findViewById(R.id.myterm_sp_age_max);
		heightMinInput = (EditText) findViewById(R.id.myterm_sp_height_min);
		heightMaxInput = (EditText) findViewById(R.id.myterm_sp_height_max);
		incomeSpinner = (Spinner) findViewById(R.id.myterm_sp_income);
		eduSpinner = (Spinner) findViewById(R.id.myterm_sp_edu);

		loading = new ProgressHelper(this);

		// 设置地区数据
		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				RegionData.getProvinceNames(getBaseContext()));
		// The drop-down list uses the platform's drop-down row layout, while the closed spinner
		// uses the simple item layout above.
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setPrompt("选择地区");

		// 查询择偶条件
		new Thread(new TermsLoadTask(MyTermsActivity.this)).start();
	}

	/**
	 * Each bound passes if it is 0 or from 10 to 80 inclusive, and each is checked on its own: min
	 * 25 with max 0 passes, while min 9 fails.
	 */
	public boolean isAgeValid() {
		int ageMin = NumberParser.parseInt(ageMinInput.getText().toString());
		int ageMax = NumberParser.parseInt(ageMaxInput.getText().toString());

		if ((ageMin == 0 || (ageMin >= 10 && ageMin <= 80))
				&& (ageMax == 0 || (ageMax >= 10 && ageMax <= 80))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same rule as the age check with a 120 to 200 range: min 170 with max 0 passes, while max 210
	 * fails.
	 */
	public boolean isHeightValid() {
		int heightMin = NumberParser.parseInt(heightMinInput.getText().toString());
		int heightMax = NumberParser.parseInt(heightMaxInput.getText().toString());

		if ((heightMin == 0 || (heightMin >= 120 && heightMin <= 200))
				&& (heightMax == 0 || (heightMax >= 120 && heightMax <= 200))) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 保存征友条件
	 */
	public boolean saveTerm() {
		// Reuses the loaded object when there is one, so any of its fields not set below keep
		// their loaded values.
		if (term == null)
			term = new MatcherTerm();
		term.setUserId(UserApi.getHandler(getBaseContext()));
		// Spinner positions start at 0 and region ids here start at 1, so position 0 saves id 1;
		// showTerm subtracts the 1 again.
		term.setInhabitId(provinceSpinner.getSelectedItemPosition() + 1);
		term.setStartAge(NumberParser.parseInt(ageMinInput.getText().toString()));
		term.setEndAge(NumberParser.parseInt(ageMaxInput.getText().toString()));
		term.setStartStature(NumberParser.parseInt(heightMinInput.getText().toString()));
		term.setEndStature(NumberParser.parseInt(heightMaxInput.getText().toString()));
		// Income and education ids are the raw spinner positions, with no offset.
		term.setWorkmoneyId(incomeSpinner.getSelectedItemPosition());
		term.setEducationId(eduSpinner.getSelectedItemPosition());
		// The shared static copy is set before the service call, so it holds the new values even
		// when saving returns false.
		PeopleseaActivity.matcherTerm = term;
		return MatcherTermService.saveMatcherTerm(this, term);
	}

	/*
	 * 展示当前征友条件
	 */
	public void showTerm() {

		// With no loaded term the widgets keep their defaults.
		if (term != null) {
			provinceSpinner.setSelection(term.getInhabitId() - 1);

			// Concatenating with an empty string turns the ints into text, so a stored 0 shows as
			// "0".
			ageMinInput.setText(term.getStartAge() + "");
			ageMaxInput.setText(term.getEndAge() + "");
			heightMinInput.setText(term.getStartStature() + "");
			heightMaxInput.setText(term.getEndStature() + "");

			String[] incomeTerms = getResources().getStringArray(
					R.array.income_term);
			// Ids at or past the array length are skipped, leaving the spinner at its current
			// position; for a 5-item array, id 5 is ignored.
			if (term.getWorkmoneyId() < incomeTerms.length) {
				incomeSpinner.setSelection(term.getWorkmoneyId());
			}

			String[] eduTerms = getResources().getStringArray(
					R.array.edu_search);
			// Bounded by the edu_search array, which should be the one the education spinner
			// shows.
			if (term.getEducationId() < eduTerms.length) {
				eduSpinner.setSelection(term.getEducationId());
			}
		}

	}
	
	/*
	 * 初始化标题栏
	 */
	public void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("征友要求");
		// Both buttons route to onClick, which tells them apart by view id.
		Button left = (Button) findViewById(R.id.btn_left);
		left.setOnClickListener(this);
		left.setText("< 返回");
		Button right = (Button) findViewById(R.id.btn_right);
		right.setText("保存");
		right.setOnClickListener(this);
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews look up their views.
		setContentView(R.layout.act_myterms);
		
		//初始化标题栏
		initTitleBar();

		//初始化布局文件
		initViews();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.btn_left):
			finish();
			break;
		case (R.id.btn_right):
			// Age is checked before height, so only the first failing check is reported; the
			// progress dialog is shown before the save thread starts.
			if (!isAgeValid()) {
				ToastUtil.showAlert(this, "", "请输入正确的年龄");
			} else if (!isHeightValid()) {
				ToastUtil.showAlert(this, "", "请输入正确的身高");
			} else {
				loading.showProgress("保存中，请稍候");
				new Thread(new TermsSaveTask(MyTermsActivity.this)).start();
			}
			break;
		default:
			break;
		}
	}

}
