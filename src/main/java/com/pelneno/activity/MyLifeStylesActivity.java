/*
 * Lifestyle editor with seven spinners, each saved as a numeric id on the user. initViews sets up
 * the title bar and views and starts MyLifeStylesLoadTask. fillSpinners reads user without a null
 * check, so the user must be set before it is called. It loads body-type options based on sex and
 * then selects each stored id. saveSpinners writes the positions back and returns the result of
 * UserApi.editUser, or false when there is no user. The save button runs it through
 * MyLifeStylesSaveTask behind a progress message.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;
import com.pelneno.util.ProgressHelper;

public class MyLifeStylesActivity extends Activity implements View.OnClickListener {

	// 声明控件对象
	private Spinner spWeight;
	private Spinner spBlood;
	private Spinner spCareer;
	private Spinner spHousing;
	private Spinner spAuto;
	private Spinner spMudi;
	private Spinner spHobby;
	public User user;

	ProgressHelper loader;
	Handler handler = new MyLifeStylesHandler(this);

	// 初始化控件
	public void initViews() {
		// 初始化标题栏
		initTitleBar();

		spWeight = (Spinner) findViewById(R.id.mydetail_ed_weight);
		spBlood = (Spinner) findViewById(R.id.mydetail_sp_blood);
		spCareer = (Spinner) findViewById(R.id.mydetail_sp_career);
		spHousing = (Spinner) findViewById(R.id.mydetail_sp_housing);
		spAuto = (Spinner) findViewById(R.id.mydetail_sp_auto);
		spMudi = (Spinner) findViewById(R.id.mydetail_sp_mudi);
		spHobby = (Spinner) findViewById(R.id.mydetail_sp_hobby);

		// 创建载入中的加载器
		loader = new ProgressHelper(this);
		// 载入表单和选项数据
		new Thread(new MyLifeStylesLoadTask(this)).start();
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

	// 根据用户性别填充体型选项
	public void fillSpinners() {
		// 设置体型数据
		String[] stringArray = user.getSex() == 0 ? getResources()
				.getStringArray(R.array.bodysize_man) : getResources()
				.getStringArray(R.array.bodysize_women);
		// stringArray comes from bodysize_man when getSex() returns 0 and from bodysize_women for
		// any other value. The adapter must be set before the stored body-build id is selected.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				stringArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spWeight.setAdapter(adapter);
		spWeight.setPrompt("");

		// Stored ids are used directly as positions. spMudi shows loveStatusId and spHobby shows
		// religionId, matching the setters in saveSpinners.
		spWeight.setSelection(user.getBodybuildId());
		spBlood.setSelection(user.getBloodId());
		spCareer.setSelection(user.getCallingId());
		spHousing.setSelection(user.getHouseId());
		spAuto.setSelection(user.getAutoId());
		spMudi.setSelection(user.getLoveStatusId());
		spHobby.setSelection(user.getReligionId());
	}

	// 保存表单数据
	public boolean saveSpinners() {
		if (user != null) {
			// Unlike the detail screen, position 0 is written as well, so every field is
			// overwritten on save.
			user.setBodybuildId(spWeight.getSelectedItemPosition());
			user.setBloodId(spBlood.getSelectedItemPosition());
			user.setCallingId(spCareer.getSelectedItemPosition());
			user.setHouseId(spHousing.getSelectedItemPosition());
			user.setAutoId(spAuto.getSelectedItemPosition());
			user.setLoveStatusId(spMudi.getSelectedItemPosition());
			user.setReligionId(spHobby.getSelectedItemPosition());
			// The boolean comes straight from editUser. A missing user returns false without
			// calling it.
			return UserApi.editUser(getBaseContext(), user);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Other ids have no case here and are ignored.
			loader.showProgress("保存中，请稍候");
			new Thread(new MyLifeStylesSaveTask(this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mylifestyles);
		// initViews also calls initTitleBar, so onCreate needs only this call after setting the
		// content view.
		initViews();
	}
}
