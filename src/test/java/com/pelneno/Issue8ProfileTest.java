/*
 * Tests the profile editing screens: details, monologue, lifestyle and match terms. Each screen is
 * opened directly, pre-filled through properties set on the shared Store user, edited through its
 * views, and saved with its right header button. Every asynchronous load and save is awaited with
 * Host.waitUntil. Rejected input is checked through alerts or toasts, and kept values through the
 * Store user or a reopened screen. The terms test also pauses and resumes the people list, so that
 * its static users and match term reload under the saved filter.
 */
package com.pelneno;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelneno.activity.*;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.*;

public class Issue8ProfileTest extends Issue8BaseTest {

	static Spinner spinner(android.app.Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	@Test
	public void detailsFillCheckHeightAndSave() throws Exception {
		user.addProperty("nickname", "小林");
		user.addProperty("birghday", "1990-05-06");
		user.addProperty("stature", 170);
		user.addProperty("educationId", 2);
		user.addProperty("inhabitProvinceId", 2);
		user.addProperty("inhabitCityId", 4);
		MyDetailActivity d = open(MyDetailActivity.class);
		// Fields fill only after the load returns, so the name is awaited before anything is read.
		// Education id 2 maps to spinner position 2.
		Host.waitUntil(() -> "小林".equals(text(d, R.id.mydetail_et_name)));
		assertEquals("1990-05-06", text(d, R.id.mydetail_edit_birthday));
		assertEquals("170", text(d, R.id.mydetail_ed_height));
		assertEquals(2, spinner(d, R.id.mydetail_sp_edu).getSelectedItemPosition());
		assertEquals("上海", spinner(d, R.id.mydetail_sp_province).getSelectedItem());
		assertEquals("徐汇", spinner(d, R.id.mydetail_sp_city).getSelectedItem());
		// The education spinner's text color is the reference. Province and city must draw their
		// selected item in the same color.
		int readable = ((TextView) spinner(d, R.id.mydetail_sp_edu).getSelectedView()).getCurrentTextColor();
		assertEquals(readable, ((TextView) spinner(d, R.id.mydetail_sp_province).getSelectedView()).getCurrentTextColor());
		assertEquals(readable, ((TextView) spinner(d, R.id.mydetail_sp_city).getSelectedView()).getCurrentTextColor());

		// Tapping the birthday field opens a date picker, and settle gives the dialog time to
		// appear.
		click(d, R.id.mydetail_edit_birthday);
		Host.settle(100);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero based, so month 2 is March and the field must read
		// 1992-03-09.
		picker.updateDate(1992, 2, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> "1992-03-09".equals(text(d, R.id.mydetail_edit_birthday)));

		// 201 is above the accepted height range. Saving shows an alert, and the screen then
		// continues with 176.
		type(d, R.id.mydetail_ed_height, "201");
		click(d, R.id.btn_right);
		assertEquals("请输入正确的身高", alert());

		type(d, R.id.mydetail_ed_height, "176");
		type(d, R.id.mydetail_et_name, "小周");
		// Choosing a province reloads the city list. City 1 is set only once 杭州, the first entry
		// of the new list, is in place.
		spinner(d, R.id.mydetail_sp_province).setSelection(5); // 浙江
		Host.waitUntil(() -> "杭州".equals(spinner(d, R.id.mydetail_sp_city).getSelectedItem()));
		spinner(d, R.id.mydetail_sp_city).setSelection(1); // 宁波
		click(d, R.id.btn_right);
		// The save runs in the background, so the test awaits the screen finishing before it reads
		// the toast and the Store.
		Host.waitUntil(d::isFinishing);
		assertEquals("保存资料成功", toast());
		assertEquals("1992-03-09", Store.textOf(user, "birghday"));
		assertEquals(176, Store.intOf(user, "stature"));

		// Name and city saved on the details screen must reach the profile tab, with the city
		// shown as province then city.
		MyinfoActivity my = open(MyinfoActivity.class);
		Host.waitUntil(() -> "小周".equals(text(my, R.id.tv_title)));
		assertEquals("浙江宁波", text(my, R.id.myinfo_tv_city));
	}

	@Test
	public void descriptionNeedsTenCharactersAndShowsOnMyInfo() throws Exception {
		user.addProperty("desc", "原来的独白");
		MyFeelingActivity f = open(MyFeelingActivity.class);
		Host.waitUntil(() -> "原来的独白".equals(text(f, R.id.act_myfeeling_edittext_content)));
		// Eight characters sit between the spaces, twelve in all. The rejection shows that only
		// the text inside the spaces counts toward the minimum of ten.
		type(f, R.id.act_myfeeling_edittext_content, "  只有九个字而已啊  ");
		click(f, R.id.btn_right);
		assertEquals("内心独白至少输入10个字哦", toast());
		assertFalse(f.isFinishing());

		// Eleven characters, enough for the minimum of ten.
		type(f, R.id.act_myfeeling_edittext_content, "周末喜欢爬山和做饭的人");
		click(f, R.id.btn_right);
		Host.waitUntil(f::isFinishing);
		assertEquals("内心独白保存成功", toast());
		MyinfoActivity my = open(MyinfoActivity.class);
		// The saved monologue is the first child of the detail layout, which becomes shown once
		// the text loads.
		ViewGroup shown = (ViewGroup) my.findViewById(R.id.myinfo_rl_myfeeling_detail);
		Host.waitUntil(shown::isShown);
		assertEquals("周末喜欢爬山和做饭的人", ((TextView) shown.getChildAt(0)).getText().toString());

		MyFeelingActivity again = open(MyFeelingActivity.class);
		Host.waitUntil(() -> "周末喜欢爬山和做饭的人".equals(text(again, R.id.act_myfeeling_edittext_content)));
		// The backend is stopped only after the screen has loaded, so only the save fails.
		// loaded() waits for the save's progress dialog to close.
		Backend.stop(); // the save fails: the screen stays with the text
		type(again, R.id.act_myfeeling_edittext_content, "周末喜欢爬山和看电影的人");
		click(again, R.id.btn_right);
		loaded();
		assertFalse(again.isFinishing());
		assertEquals("网络异常,请稍后再试", toast());
	}

	@Test
	public void lifestyleFillsBySexAndSaves() throws Exception {
		// With sex 1 the build spinner uses the women's size array, so bodybuild id 2 shows
		// women[2].
		user.addProperty("sex", 1);
		user.addProperty("bodybuildId", 2);
		user.addProperty("bloodId", 3);
		MyLifeStylesActivity l = open(MyLifeStylesActivity.class);
		String[] women = l.getResources().getStringArray(R.array.bodysize_women);
		Host.waitUntil(() -> women[2].equals(spinner(l, R.id.mydetail_ed_weight).getSelectedItem()));
		assertEquals(3, spinner(l, R.id.mydetail_sp_blood).getSelectedItemPosition());
		// Blood and career change while build stays as loaded. The Store check therefore also
		// shows the untouched value is sent back, and career position 4 is stored as callingId 4.
		spinner(l, R.id.mydetail_sp_blood).setSelection(1);
		spinner(l, R.id.mydetail_sp_career).setSelection(4);
		click(l, R.id.btn_right);
		Host.waitUntil(l::isFinishing);
		assertEquals("保存资料成功", toast());
		assertEquals(1, Store.intOf(user, "bloodId"));
		assertEquals(4, Store.intOf(user, "callingId"));
		assertEquals(2, Store.intOf(user, "bodybuildId"));
	}

	@Test
	public void matchTermsCheckSaveAndFilterThePeopleList() throws Exception {
		// The people list keeps its users and match term in static fields, so both are reset
		// before this test.
		PeopleseaActivity.users.clear();
		PeopleseaActivity.matcherTerm = null;
		ActivityController<PeopleseaActivity> people = Robolectric.buildActivity(PeopleseaActivity.class).setup();
		Host.waitUntil(() -> PeopleseaActivity.users.size() > 3);
		MyTermsActivity t = open(MyTermsActivity.class);
		// The list is paused while the terms are edited. Its resume below must load users under
		// the new term.
		people.pause();
		// Each row holds age min, age max, height min, height max and the expected alert. 0 leaves
		// a bound open.
		String[][] bad = { { "5", "30", "0", "0", "请输入正确的年龄" }, { "20", "81", "0", "0", "请输入正确的年龄" },
				{ "0", "30", "119", "0", "请输入正确的身高" }, { "20", "0", "150", "201", "请输入正确的身高" } };
		for (String[] b : bad) {
			fillTerms(t, b);
			click(t, R.id.btn_right);
			assertEquals(b[4], alert());
		}
		// Province position 4 is saved as province id 5, which every listed user must then have.
		spinner(t, R.id.myterm_sp_province).setSelection(4); // 广东
		fillTerms(t, new String[] { "20", "33", "0", "0" });
		click(t, R.id.btn_right);
		Host.waitUntil(t::isFinishing);
		assertEquals("保存征友要求成功", toast());

		people.resume();
		Host.waitUntil(() -> PeopleseaActivity.users.size() > 0);
		for (User u : PeopleseaActivity.users) {
			assertEquals(5, u.getInhabitProvinceId());
			assertTrue(u.getAge() >= 20 && u.getAge() <= 33);
		}

		// A new terms screen reads the saved bounds and province back after its load.
		MyTermsActivity again = open(MyTermsActivity.class);
		Host.waitUntil(() -> "33".equals(text(again, R.id.myterm_sp_age_max)));
		assertEquals("广东", spinner(again, R.id.myterm_sp_province).getSelectedItem());
		assertEquals("20", text(again, R.id.myterm_sp_age_min));
	}

	@Test
	public void ageAndHeightBoundsOfTheMatchTerms() throws Exception {
		MyTermsActivity t = open(MyTermsActivity.class);
		// The bounds are inclusive: ages 10 to 80 and heights 120 to 200, with 0 meaning no bound.
		// So 9 fails while 10 passes. Text that is not a number, or an empty field, counts as
		// valid.
		String[][] cases = { // age min, max, height min, max, ages valid, heights valid
				{ "10", "80", "120", "200", "true", "true" }, { "0", "0", "0", "0", "true", "true" },
				{ "9", "0", "0", "119", "false", "false" }, { "0", "81", "201", "0", "false", "false" },
				{ "abc", "", "", "x", "true", "true" } };
		for (String[] c : cases) {
			fillTerms(t, c);
			// The joined row is the failure message, so a failing case names its inputs.
			assertEquals(String.join(",", c), Boolean.valueOf(c[4]), t.isAgeValid());
			assertEquals(String.join(",", c), Boolean.valueOf(c[5]), t.isHeightValid());
		}
	}

	/**
	 * The array must hold at least four values. Only the first four are written, so the expected
	 * message in the bad rows is ignored.
	 */
	static void fillTerms(MyTermsActivity t, String[] v) {
		int[] ids = { R.id.myterm_sp_age_min, R.id.myterm_sp_age_max, R.id.myterm_sp_height_min, R.id.myterm_sp_height_max };
		for (int i = 0; i < ids.length; i++) {
			((EditText) t.findViewById(ids[i])).setText(v[i]);
		}
	}
}
