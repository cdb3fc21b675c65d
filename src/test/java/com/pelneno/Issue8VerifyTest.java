/*
 * Drives the phone and ID-card verification screens from the integrity settings, using helpers
 * inherited from Issue8BaseTest to tap, type, move to the next screen and read alerts and toasts.
 * Each screen test gives bad input first, then good input, then reopens the screen so the result
 * must be read back from the backend. idNumberRules calls IdCardUtil.checkIdCard directly, with no
 * screen.
 */
package com.pelneno;

import com.pelneno.activity.*;
import com.pelneno.danshenyuehui.R;
import com.pelneno.util.IdCardUtil;

import org.junit.Test;

import backend.SysCalls;

import static org.junit.Assert.*;

public class Issue8VerifyTest extends Issue8BaseTest {

	@Test
	public void phoneIsVerifiedWithTheCodeSentToIt() throws Exception {
		IntegritySettingActivity integrity = open(IntegritySettingActivity.class);
		click(integrity, R.id.integrity_rl_mobile);
		ValiMobileActivity v = next(integrity, ValiMobileActivity.class);
		loaded();
		assertTrue(v.findViewById(R.id.ll_vali_mobile).isShown());
		type(v, R.id.ed_vali_mobile, "2381234567");
		click(v, R.id.btn_vali_mobile_get_code);
		// Read without waiting, so the malformed number has to be refused on the click itself, as
		// an alert and not a toast.
		assertEquals("请输入正确的手机号", alert());

		type(v, R.id.ed_vali_mobile, "13812345678");
		click(v, R.id.btn_vali_mobile_get_code);
		Host.waitUntil(() -> "验证发送成功，请查收。".equals(toast()));
		assertFalse(v.findViewById(R.id.btn_vali_mobile_get_code).isClickable());
		type(v, R.id.ed_vali_mobile_code, "000000");
		click(v, R.id.btn_vali_mobile_ok);
		Host.waitUntil(() -> "验证码输入错误".equals(toast()));
		// The right code is the one SysCalls holds for this user and number, so the test never has
		// to guess it.
		type(v, R.id.ed_vali_mobile_code, SysCalls.mobileCode(uid, "13812345678"));
		click(v, R.id.btn_vali_mobile_ok);
		Host.waitUntil(() -> "验证成功".equals(toast()));

		// A fresh instance must show the description and hide the entry form, so the verified
		// state cannot come only from the first screen's views.
		ValiMobileActivity again = open(ValiMobileActivity.class);
		Host.waitUntil(() -> again.findViewById(R.id.tv_vali_desc).isShown());
		assertFalse(again.findViewById(R.id.ll_vali_mobile).isShown());
	}

	@Test
	public void idCardIsCheckedAndSubmittedForReview() throws Exception {
		IntegritySettingActivity integrity = open(IntegritySettingActivity.class);
		click(integrity, R.id.integrity_rl_identity);
		ValiIdcardActivity v = next(integrity, ValiIdcardActivity.class);
		loaded();
		type(v, R.id.ed_vali_name, "林小周");
		type(v, R.id.ed_vali_identity, "110105194912310021");
		click(v, R.id.btn_vali_identity);
		assertEquals("身份证号码校验位错误，不是有效的身份证号码", alert());

		type(v, R.id.ed_vali_identity, "11010519491231002X");
		click(v, R.id.btn_vali_identity);
		Host.waitUntil(() -> "提交成功，请耐心等待验证结果".equals(toast()));
		assertEquals("待审核", text(v, R.id.tv_vali_desc));
		assertFalse(v.findViewById(R.id.ll_vali_idcard).isShown());

		ValiIdcardActivity again = open(ValiIdcardActivity.class);
		Host.waitUntil(() -> "待审核".equals(text(again, R.id.tv_vali_desc)) && again.findViewById(R.id.tv_vali_desc).isShown());
	}

	@Test
	public void idNumberRules() {
		// Each row pairs a number with the exact message checkIdCard must return, and the number
		// is also the assertion message, so a failing row names itself.
		String[][] cases = { { "11010519491231002X", "" }, { "11010519491231002x", "" }, { "440304199001011233", "" },
				{ "1101051949123100", "身份证号码长度应该为18位" }, { "110105194912310", "身份证号码长度应该为18位" },
				{ "11010519491231A02X", "身份证号码前17位应为数字，最后一位应为数字或X" },
				{ "110105199902300021", "身份证号码中的出生日期无效" }, { "110105299001010021", "身份证号码中的出生日期无效" },
				{ "440304199001011234", "身份证号码校验位错误，不是有效的身份证号码" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], IdCardUtil.checkIdCard(c[0]));
		}
	}
}
