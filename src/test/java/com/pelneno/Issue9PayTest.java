/*
 * Covers the ways into PayActivity and what each payment screen does with its input and with the
 * backend's answers. follow, assertPay and the other static helpers are shared with
 * Issue9RebateTest. They rely on setUp emptying Robolectric's queue of started activities, so
 * next() returns only what the test itself caused. Backend switches such as PayCalls.rebateOn and
 * PayCalls.acceptOrders are set inside a test before the screen's request goes out. Because of
 * this, one test can watch a decline and then an acceptance on the same screen.
 */
package com.pelneno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelneno.activity.AlipayWebViewActivity;
import com.pelneno.activity.GoldcenterActivity;
import com.pelneno.activity.MemberserviceActivity;
import com.pelneno.activity.MyinfoActivity;
import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.activity.PayActivity;
import com.pelneno.activity.PayBankDetailActivity;
import com.pelneno.activity.PayBankSuccessActivity;
import com.pelneno.activity.PayMoreBankActivity;
import com.pelneno.activity.PhoneCardPayActivity;
import com.pelneno.activity.ReturnBillPhoneActivity;
import com.pelneno.activity.TreasureActivity;
import com.pelneno.danshenyuehui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.PayCalls;

import static com.pelneno.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the treasure centre, the pay screens and the billing stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class Issue9PayTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
		Host.login(0, 30, null);
		// Drains the intents queued by login, so the first next() in a test sees the screen that
		// test opened.
		while (next() != null) {
		}
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Follows the screen the app just started, as the app would open it. */
	static <T extends Activity> T follow(Class<T> type) {
		// If nothing was started, intent is null and the following line throws, which fails the
		// test just as a wrong class would.
		Intent intent = next();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the captured intent passes its extras along, the same way the app would
		// open the screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void assertPay(Activity from, int view, int usetype, int amount) {
		from.findViewById(view).performClick();
		Intent intent = next();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		// The default of -1 makes a missing extra fail, instead of passing as a zero would.
		assertEquals(usetype, intent.getIntExtra("usetype", -1));
		assertEquals(amount, intent.getIntExtra("amount", -1));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = dialog == null ? null : shadowOf(dialog).getMessage().toString();
		// Resetting means the next call returns null unless a new dialog has appeared, which is
		// what the assertNull calls after a valid submit rely on.
		ShadowAlertDialog.reset();
		return message;
	}

	static boolean toast(String text) {
		// Written as text.equals(...) so that having no toast yet simply gives false.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the pay screen with the same usetype and amount extras that assertPay checks on the
	 * rows that open it.
	 */
	static PayActivity payScreen(int usetype, int amount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		intent.putExtra("usetype", usetype);
		intent.putExtra("amount", amount);
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	@Test
	public void treasureFromMyInfoOpensPayScreensAndTheClaim() throws Exception {
		// With the rebate on, the backend's answer makes the claim button visible, which the wait
		// below needs.
		PayCalls.rebateOn = true;
		// The "my info" tab's screen (Robolectric's TabHost starts no tab activity).
		MyinfoActivity myinfo = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		myinfo.findViewById(R.id.myinfo_rl_treasure).performClick();
		TreasureActivity treasure = follow(TreasureActivity.class);
		View claim = treasure.findViewById(R.id.return_phone_bill_btn);
		Host.waitUntil(() -> claim.getVisibility() == View.VISIBLE);
		assertPay(treasure, R.id.rl_member_service_100, 2, 100);
		assertPay(treasure, R.id.rl_member_service_50, 2, 50);
		assertPay(treasure, R.id.rl_member_goldcoin_100, 1, 100);
		assertPay(treasure, R.id.rl_member_goldcoin_50, 1, 50);
		assertPay(treasure, R.id.rl_member_goldcoin_30, 1, 30);
		claim.performClick();
		assertEquals(ReturnBillPhoneActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void claimButtonStaysHiddenWhileClaimingIsClosed() throws Exception {
		View claim;
		// Backend answers each call while holding the Backend class lock. Holding that lock here
		// delays the answer until the button has been forced visible, so the later GONE can only
		// come from the answer, not from the layout's default.
		synchronized (Backend.class) { // the backend answers only after the button is made visible here
			claim = Robolectric.buildActivity(TreasureActivity.class).setup().get().findViewById(R.id.return_phone_bill_btn);
			claim.setVisibility(View.VISIBLE);
		}
		Host.waitUntil(() -> claim.getVisibility() == View.GONE);
	}

	@Test
	public void payScreenFromThePayWallShowsThePackageAndSwitchesPanels() throws Exception {
		NoFeeMessageActivity wall = Robolectric.buildActivity(NoFeeMessageActivity.class).setup().get();
		wall.findViewById(R.id.nofee_rl_member_goldcoin_100).performClick();
		PayActivity pay = follow(PayActivity.class);
		assertEquals("100元", text(pay, R.id.upmp_tv_amount));
		assertEquals("金币", text(pay, R.id.upmp_tv_cate));
		// Shows the package this row sells: 100 yuan of gold coins, priced as 1300 coins, the same
		// pairing as the goldcenter_rl_gold_1300 row with amount 100.
		assertEquals("1300金币", text(pay, R.id.upmp_tv_prt));
		int[] panels = {R.id.pay_linearlayout_bankcard_detail, R.id.pay_linearlayout_phonecard_detail,
				R.id.pay_linearlayout_alipay_detail};
		int[] tabs = {R.id.pay_bank_tab, R.id.pay_prepaidcard_tab, R.id.pay_alipay_tab};
		// Starts with a tab other than the bank one, so the first check observes a real switch.
		// After each click, only the panel at the same index may be visible.
		for (int shown : new int[] {1, 2, 0}) {
			pay.findViewById(tabs[shown]).performClick();
			for (int i = 0; i < panels.length; i++) {
				assertEquals(i == shown ? View.VISIBLE : View.GONE, pay.findViewById(panels[i]).getVisibility());
			}
		}
		pay.findViewById(R.id.pay_choose_bank_3).performClick();
		Intent bank = next();
		assertEquals(PayBankDetailActivity.class.getName(), bank.getComponent().getClassName());
		// The bank row's number reaches the detail screen as bankid, together with the amount and
		// usetype from the pay screen's own intent.
		assertEquals(3, bank.getIntExtra("bankid", 0));
		assertEquals(100, bank.getIntExtra("amount", 0));
		assertEquals(1, bank.getIntExtra("usetype", 0));
		pay.findViewById(R.id.pay_choose_bank_others).performClick();
		PayMoreBankActivity more = follow(PayMoreBankActivity.class);
		// The more-banks screen repeats the package text, so the extras reached it too.
		assertEquals("1300金币", text(more, R.id.upmp_tv_prt));
	}

	@Test
	public void phoneCardChecksItsInputAndShowsTheDecline() throws Exception {
		PayActivity pay = payScreen(2, 50);
		pay.findViewById(R.id.pay_prepaidcard_tab).performClick();
		type(pay, R.id.pay_tv_sn, "123456789");
		type(pay, R.id.pay_tv_pwd, "12345");
		pay.findViewById(R.id.pay_btn_phonecard_submit).performClick();
		assertEquals("请输入正确的卡号和密码", alert());
		type(pay, R.id.pay_tv_sn, "1234567890");
		pay.findViewById(R.id.pay_btn_phonecard_submit).performClick();
		// A ten-digit card number with a five-digit password passes the pay screen's check. No
		// alert appears, and the request goes to the backend, which declines while acceptOrders is
		// off.
		assertNull(alert());
		Host.waitUntil(() -> toast("充值失败，请重新提交"));
		assertFalse(pay.isFinishing());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCardPayActivity.class).putExtra("usetype", 2)
				.putExtra("amount", 50);
		PhoneCardPayActivity card = Robolectric.buildActivity(PhoneCardPayActivity.class, intent).setup().get();
		type(card, R.id.pay_tv_sn, "1234567890");
		type(card, R.id.pay_tv_pwd, "12345");
		card.findViewById(R.id.pay_btn_submit).performClick();
		// The same pair is refused on PhoneCardPayActivity, so its password rule is stricter than
		// the pay screen's.
		assertEquals("请输入正确的卡号和密码", alert());
		type(card, R.id.pay_tv_pwd, "1234567890");
		card.findViewById(R.id.pay_btn_submit).performClick();
		assertFalse(card.findViewById(R.id.pay_btn_submit).isEnabled()); // no second payment meanwhile
		Host.waitUntil(() -> card.findViewById(R.id.pay_btn_submit).isEnabled()); // declined: may try again
		assertFalse(card.isFinishing());
		// Once the backend accepts orders, the same entries go through, and the screen closes with
		// the success toast.
		PayCalls.acceptOrders = true;
		card.findViewById(R.id.pay_btn_submit).performClick();
		Host.waitUntil(() -> card.isFinishing() && toast("提交成功，请耐心等待"));
	}

	@Test
	public void bankCardChecksEachFieldKeepsTheEntriesAndShowsTheAnswer() throws Exception {
		payScreen(2, 100).findViewById(R.id.pay_choose_bank_5).performClick();
		Intent intent = next();
		PayBankDetailActivity bank = Robolectric.buildActivity(PayBankDetailActivity.class, intent).setup().get();
		// Ids are stored as strings so they fit the String table, and are parsed back in the loop.
		// A null message means type without submitting. Each submit reports the first field still
		// wrong, in the order card, mobile, name, ID card. For example, a good mobile with an
		// empty name gives the name message.
		String[][] steps = {
				{R.id.pay_bank_et_cardno + "", "123456789", "请输入正确的银行卡号"},
				{R.id.pay_bank_et_cardno + "", "6222020200112233", null},
				{R.id.pay_bank_et_mobile + "", "2380013800", "请输入正确的手机号"},
				{R.id.pay_bank_et_mobile + "", "13800138000", "请输入正确的姓名"},
				{R.id.pay_bank_et_name + "", "张三", "请输入正确的身份证号"},
				{R.id.pay_bank_et_idcard + "", "1101011990030712", "请输入正确的身份证号"},
				{R.id.pay_bank_et_idcard + "", "11010119900307123X", null}};
		for (String[] step : steps) {
			type(bank, Integer.parseInt(step[0]), step[1]);
			if (step[2] != null) {
				bank.findViewById(R.id.pay_bank_btn_submit).performClick();
				assertEquals(step[2], alert());
			}
		}
		// Every field is now valid, so there is no alert, only the backend's decline toast, the
		// screen stays open, and no success screen is started.
		bank.findViewById(R.id.pay_bank_btn_submit).performClick();
		assertNull(alert());
		Host.waitUntil(() -> toast("提交订单失败，请重新提交"));
		assertFalse(bank.isFinishing());
		assertNull(next());

		// A fresh detail screen built from the same intent shows the previous entries, so they are
		// kept beyond the first instance.
		PayBankDetailActivity again = Robolectric.buildActivity(PayBankDetailActivity.class, intent).setup().get();
		assertEquals("6222020200112233", text(again, R.id.pay_bank_et_cardno));
		assertEquals("13800138000", text(again, R.id.pay_bank_et_mobile));
		assertEquals("张三", text(again, R.id.pay_bank_et_name));
		assertEquals("11010119900307123X", text(again, R.id.pay_bank_et_idcard));
		PayCalls.acceptOrders = true;
		again.findViewById(R.id.pay_bank_btn_submit).performClick();
		Host.waitUntil(again::isFinishing);
		follow(PayBankSuccessActivity.class);
	}

	@Test
	public void alipayOpensTheStandInsUnpaidPageWhichReturnsToTheApp() throws Exception {
		PayActivity pay = payScreen(2, 100);
		pay.findViewById(R.id.pay_alipay_tab).performClick();
		pay.findViewById(R.id.pay_btn_alipay_web).performClick();
		// The Alipay screen is started only after the order request answers, so the test peeks,
		// without taking the intent, until one is queued.
		Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		AlipayWebViewActivity web = follow(AlipayWebViewActivity.class);
		WebView view = (WebView) web.findViewById(R.id.webview_webview);
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(url, url.contains("orderno=P"));
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("未支付") && page.contains("100元"));
		// With (?s) the pattern spans lines, and the greedy .* keeps the last href on the page.
		// Its &amp; entities are turned back into plain ampersands.
		String back = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		assertTrue(back, back.startsWith("http://www.appsite.example"));
		// Hands that link to the screen's WebViewClient as if the user had followed it, and the
		// screen must then close.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
		assertTrue(web.isFinishing());

		// Reuses the pay screen's intent so the more-banks screen gets the same usetype and
		// amount.
		PayMoreBankActivity more = Robolectric.buildActivity(PayMoreBankActivity.class, pay.getIntent()).setup().get();
		more.findViewById(R.id.pay_choose_bank_more).performClick();
		Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		follow(AlipayWebViewActivity.class);

		// Started with no order extras, the Alipay screen must report the error toast instead of
		// loading a page.
		Robolectric.buildActivity(AlipayWebViewActivity.class).setup();
		assertTrue(toast("支付宝支付出错，请稍后再试"));
	}

	@Test
	public void memberAndCoinCentreRowsOpenThePayScreen() throws Exception {
		MemberserviceActivity member = Robolectric.buildActivity(MemberserviceActivity.class).setup().get();
		assertPay(member, R.id.member_rl_100yuan, 2, 100);
		assertPay(member, R.id.member_rl_50yuan, 2, 50);
		assertPay(member, R.id.member_rl_30yuan, 2, 30);
		GoldcenterActivity gold = Robolectric.buildActivity(GoldcenterActivity.class).setup().get();
		// Each gold row maps to its price: 1300 coins to 100, 600 to 50, 300 to 30, 80 to 10, all
		// with usetype 1.
		assertPay(gold, R.id.goldcenter_rl_gold_1300, 1, 100);
		assertPay(gold, R.id.goldcenter_rl_gold_600, 1, 50);
		assertPay(gold, R.id.goldcenter_rl_gold_300, 1, 30);
		assertPay(gold, R.id.goldcenter_rl_gold_80, 1, 10);
	}
}
