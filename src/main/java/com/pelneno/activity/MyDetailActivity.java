/*
 * Profile editor for nickname, linked province and city spinners, birthday, height, education,
 * income and marital status. initViews binds the views, fills the province list, sets a default
 * birthday and starts MyDetailLoadTask. fillForm copies a loaded user into the widgets, and
 * saveForm copies the widgets back into it and calls UserApi.editUser. The save button checks the
 * height first and then runs MyDetailSaveTask behind a progress message. The year, month and day
 * fields are shared by the birthday text, the date dialog and MyDetailDateSetListener.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;
import com.pelneno.util.NumberParser;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;

import java.util.Calendar;
import java.util.List;

public class MyDetailActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	// EditText-1
	private EditText etName = null;
	// Spinners
	private Spinner spProvince = null;
	private Spinner spCity = null;
	private Spinner spEducation = null;
	private Spinner spIncome = null;
	private Spinner spMarriage = null;
	// EditText-2
	public EditText etHeight = null;

	private TextView tvBirthday = null;
	ProgressHelper loader;

	int year;
	int month;
	int day;
	public User user;

	Handler handler = new MyDetailHandler(this);

	// 刷新表单
	final void fillForm() {
		if (user != null) {
			etName.setText(user.getNickname());
			// Province ids are 1-based and spinner positions 0-based, so id 3 selects position 2.
			// onItemSelected is then called directly so the city list is rebuilt for that province
			// at once.
			spProvince.setSelection(user.getInhabitProvinceId() - 1);
			onItemSelected(spProvince, null, user.getInhabitProvinceId() - 1, 0);
			tvBirthday.setText(user.getBirghday());
			etHeight.setText(user.getStature() + "");
			// These three ids are used as spinner positions unchanged, unlike the province id.
			spEducation.setSelection(user.getEducationId());
			spIncome.setSelection(user.getWorkMoneyId());
			spMarriage.setSelection(user.getMarriageId());
		}
	}

	// 保存表单
	final void saveForm() {
		if (user != null) {
			// 昵称
			String etContent = etName.getText().toString();
			// Empty fields leave the user's existing values as they were.
			if (etContent != null && etContent.length() > 0)
				user.setNickname(etContent);
			// 生日
			String tvContent = (String) tvBirthday.getText();
			if (tvContent != null && tvContent.length() > 0)
				user.setBirghday(tvContent);
			// 身高
			etContent = etHeight.getText().toString();
			if (etContent != null && etContent.length() > 0) {
				int height = 0;
				// Text that is not a number leaves height at 0, which the check below skips, so
				// the stored stature is kept.
				try {
					height = Integer.parseInt(etContent);
				} catch (Exception ex) {
				}
				if (height > 0) {
					user.setStature(height);
				}
			}
			// 学历
			int spOption = spEducation.getSelectedItemPosition();
			// Position 0 is never written for education, income or marriage, so choosing the first
			// entry keeps the previous id.
			if (spOption > 0)
				user.setEducationId(spOption);
			// 月薪
			spOption = spIncome.getSelectedItemPosition();
			if (spOption > 0)
				user.setWorkMoneyId(spOption);
			// 婚姻状况
			spOption = spMarriage.getSelectedItemPosition();
			if (spOption > 0)
				user.setMarriageId(spOption);
			// 所在省份
			spOption = spProvince.getSelectedItemPosition();
			// This is the inverse of fillForm: position 2 is saved as province id 3.
			if (spOption >= 0)
				user.setInhabitProvinceId(spOption + 1);
			// 所在城市
			spOption = spCity.getSelectedItemPosition();
			// The city id is found by looking up the 1-based province id in RegionData.cityMap and
			// then taking the entry at the city position.
			if (spOption >= 0)
				user.setInhabitCityId(RegionData.cityMap.get(spProvince.getSelectedItemPosition() + 1).get(spOption).getCityId());
			// 保存用户资料
			UserApi.editUser(getBaseContext(), user);
		}
	}

	// 初始化日期
	private void initDefaultDate() {
		// The default birthday is the current month and day, twenty years back. It replaces the
		// current-date values that onCreate set before calling initViews.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR) - 20;
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		updateBirthdayText();
	}

	// 更新日期文本框内容
	final void updateBirthdayText() {
		// Calendar months start at 0, hence the +1. Month and day are padded to two digits, so
		// month 2 and day 5 become "-03-05".
		tvBirthday.setText(new StringBuilder().append(year).append("-")
				.append(month + 1 < 10 ? "0" + (month + 1) : (month + 1))
				.append("-").append(day < 10 ? "0" + day : day));
	}

	// 设置日期控件监听器
	private DatePickerDialog.OnDateSetListener dateListener = new MyDetailDateSetListener(
			this);

	// 初始化控件
	public void initViews() {
		etName = (EditText) findViewById(R.id.mydetail_et_name);
		spProvince = (Spinner) findViewById(R.id.mydetail_sp_province);
		spCity = (Spinner) findViewById(R.id.mydetail_sp_city);
		tvBirthday = (TextView) findViewById(R.id.mydetail_edit_birthday);
		etHeight = (EditText) findViewById(R.id.mydetail_ed_height);
		spEducation = (Spinner) findViewById(R.id.mydetail_sp_edu);
		spIncome = (Spinner) findViewById(R.id.mydetail_sp_income);
		spMarriage = (Spinner) findViewById(R.id.mydetail_sp_mirriage);
		// 创建载入中的加载器
		loader = new ProgressHelper(this);

		// 设置省级区域数据
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				RegionData.getProvinceNames(getBaseContext()));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spProvince.setAdapter(adapter);
		spProvince.setPrompt("");
		// 省市连动
		spProvince.setOnItemSelectedListener(this);
		// 初始化日期
		initDefaultDate();
		// Making the birthday text clickable lets the attached listener react to taps on a plain
		// TextView.
		tvBirthday.setClickable(true);
		tvBirthday.setOnClickListener(new MyDetailBirthdayClickListener(this));

		// 载入表单和选项数据
		new Thread(new MyDetailLoadTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right: {
			int height = NumberParser.parse(etHeight.getText().toString());
			// Heights from 120 to 200 inclusive are accepted. For example, 119 or 201 shows an
			// alert and stops before any progress is shown or any save starts.
			if (height < 120 || height > 200) {
				ToastUtil.showAlert(this, "", "请输入正确的身高");
				break;
			}
			loader.showProgress("保存中,请稍等");
			new Thread(new MyDetailSaveTask(this)).start();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mydetail);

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
		// 设置日期为默认当前日期
		Calendar c = Calendar.getInstance();
		// These current-date values are only temporary, because initDefaultDate inside initViews
		// replaces them.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// 初始化控件
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1 builds a date dialog seeded with the shared fields. Any other id returns null.
		switch (id) {
		case 1:
			// 传入初始年月日，弹出日期选择器
			dialog = new DatePickerDialog(this, dateListener, year, month, day);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// The dialog built for id 1 is reused, so it is reset to the current fields each time it
		// is shown. Otherwise it would keep the date it had when it was first built.
		case 1:
			// 每次展示日期对话框时更新为选择日期
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position plus one is the province id passed to RegionData, matching the
		// numbering used in fillForm and saveForm.
		List<String> cityList = RegionData.getCitiesByProvince(
				getBaseContext(), position + 1);
		// A null or empty city list leaves the previous city adapter and selection in place.
		if (cityList != null && cityList.size() > 0) {
			// 设置市级区域数据
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item,
					cityList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCity.setAdapter(adapter);
			spCity.setPrompt("");
			// Once a user is loaded, the city is matched by name. indexOf gives -1 for a missing
			// name, and Math.max turns that into 0, the first city.
			if (user != null)
				spCity.setSelection(Math.max(0, cityList.indexOf(RegionData.getCityName(getBaseContext(), user.getInhabitCityId()))));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
