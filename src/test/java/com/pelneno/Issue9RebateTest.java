/*
 * Checks the phone-credit rebate: the people banner that leads to the rebate page, the claim
 * screen's gating and input rules, and the backend refusing a claim. Screens are built directly
 * and observed through the helpers borrowed from Issue9PayTest. The last test exercises each
 * payment path through the service classes and the backend's pages. It then asks the backend,
 * through three separate calls, whether the user counts as paid.
 */
package com.pelneno;

import android.content.Context;
import android.view.View;

import com.pelneno.activity.PeopleseaActivity;
import com.pelneno.activity.ReturnBillDescActivity;
import com.pelneno.activity.ReturnBillPhoneActivity;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.pay.BillService;
import com.pelneno.service.pay.PayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;

import backend.PayCalls;
import backend.Store;

import static com.pelneno.Issue9PayTest.assertPay;
import static com.pelneno.Issue9PayTest.follow;
import static com.pelneno.Issue9PayTest.next;
import static com.pelneno.Host.text;
import static com.pelneno.Issue9PayTest.toast;
import static com.pelneno.Issue9PayTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Issue 9: the phone-credit rebate, and that no payment path marks a user paid. */
@RunWith(RobolectricTestRunner.class)
public class Issue9RebateTest {

	long me;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// Keeps the logged-in user's id, so the backend can be told this user paid and asked about
		// it afterwards.
		me = Host.login(1, 28, null);
		while (next() != null) {
		}
	}

	static ReturnBillPhoneActivity claimScreen() {
		return Robolectric.buildActivity(ReturnBillPhoneActivity.class).setup().get();
	}

	@Test
	public void rebatePageFromThePeopleBannerShowsTheEndDate() throws Exception {
		PayCalls.rebateOn = true;
		// The people tab's screen (Robolectric's TabHost starts no tab activity).
		PeopleseaActivity people = Robolectric.buildActivity(PeopleseaActivity.class).setup().get();
		View banner = people.findViewById(R.id.notic_banner_ll_main);
		Host.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		ReturnBillDescActivity desc = follow(ReturnBillDescActivity.class);
		// The expected end date is thirty days after today, in LocalDate's ISO form, after the
		// fixed prefix.
		String end = "活动截止时间是：" + LocalDate.now().plusDays(30);
		Host.waitUntil(() -> end.equals(text(desc, R.id.return_stop_time_tv)));
		assertPay(desc, R.id.nofee_rl_member_service_100, 2, 100);
		assertPay(desc, R.id.nofee_rl_member_goldcoin_100, 1, 100);
	}

	@Test
	public void claimScreenClosesWhenOffAndSendsTheUnpaidToTheRebatePage() throws Exception {
		ReturnBillPhoneActivity off = claimScreen();
		// The rebate is off unless a test turns it on, so the claim screen closes at once with the
		// ended message.
		Host.waitUntil(() -> off.isFinishing() && toast("返话费活动已经结束，感谢您的关注。谢谢！"));
		PayCalls.rebateOn = true;
		ReturnBillPhoneActivity unpaid = claimScreen();
		// With the rebate on but the user not paid, the claim screen closes and sends the user to
		// the rebate description.
		Host.waitUntil(unpaid::isFinishing);
		assertEquals(ReturnBillDescActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void claimChecksThePhoneStoresTheClaimAndThenTellsWhyNot() throws Exception {
		PayCalls.rebateOn = true;
		// Marks this user paid, so the claim screen shows the phone entry instead of closing.
		PayCalls.markPaid(me);
		ReturnBillPhoneActivity claim = claimScreen();
		Host.waitUntil(() -> claim.findViewById(R.id.ll_enter_phone_num).getVisibility() == View.VISIBLE
				&& claim.findViewById(R.id.btn_ok).isEnabled());
		// Ten digits are one short, so the first check refuses them.
		type(claim, R.id.returnbill_et_phone1, "1380013800");
		claim.findViewById(R.id.btn_ok).performClick();
		assertEquals(true, toast("请输入正确的手机号"));
		type(claim, R.id.returnbill_et_phone1, "13800138000");
		claim.findViewById(R.id.btn_ok).performClick(); // an empty confirmation is no match either
		assertEquals(true, toast("两次输入的手机号不一致"));
		type(claim, R.id.returnbill_et_phone2, "13800138001");
		claim.findViewById(R.id.btn_ok).performClick();
		assertEquals(true, toast("两次输入的手机号不一致"));
		type(claim, R.id.returnbill_et_phone2, "13800138000");
		claim.findViewById(R.id.btn_ok).performClick();
		Host.waitUntil(() -> claim.isFinishing() && toast("提交成功，充值结果会通过管理员信通知您。"));

		ReturnBillPhoneActivity again = claimScreen();
		// A second claim screen shows the pending-claim reason, hides the entry, and keeps the
		// button disabled, so the stored claim is read back.
		Host.waitUntil(() -> text(again, R.id.return_bill_msg).equals("很抱歉，您还不能领取话费:已提交领取申请，请等待充值"));
		assertEquals(View.VISIBLE, again.findViewById(R.id.return_bill_msg).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.ll_enter_phone_num).getVisibility());
		assertFalse(again.findViewById(R.id.btn_ok).isEnabled());
	}

	@Test
	public void claimRefusedByTheServerShowsTheFailure() throws Exception {
		PayCalls.rebateOn = true;
		PayCalls.markPaid(me);
		ReturnBillPhoneActivity claim = claimScreen();
		Host.waitUntil(() -> claim.findViewById(R.id.ll_enter_phone_num).getVisibility() == View.VISIBLE);
		// Turned off after the screen has loaded, so the entry stays available but the submit is
		// refused by the backend. The screen stays open.
		PayCalls.rebateOn = false;
		type(claim, R.id.returnbill_et_phone1, "13800138000");
		type(claim, R.id.returnbill_et_phone2, "13800138000");
		claim.findViewById(R.id.btn_ok).performClick();
		Host.waitUntil(() -> toast("提交失败，请稍后再试"));
		assertFalse(claim.isFinishing());
	}

	@Test
	public void noPaymentPathMarksAUserPaid() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		long other = Store.addUser(0, 30).get("id").getAsLong();
		PayCalls.rebateOn = true;
		// Runs every path with orders both declined and accepted, and for both usetypes. Even an
		// accepted order must leave the user unpaid.
		for (boolean accept : new boolean[] {false, true}) {
			PayCalls.acceptOrders = accept;
			for (int usetype = 1; usetype <= 2; usetype++) {
				String order = PayService.requestAlipaySdk(context, me, 100, usetype);
				assertNotNull(order);
				for (String page : new String[] {"alipaypage", "alipayreturn"}) {
					try (InputStream in = new URL("http://www.matchmaker.example/resource/payservice/" + page
							+ "?orderno=" + order + "&amount=100").openStream()) {
						in.readAllBytes();
					}
				}
				// These calls return 1 when the backend declines and 0 when it accepts, as
				// asserted for both payment methods.
				assertEquals(accept ? 0 : 1, PayService.payByCard(context, me, "1234567890", "1234567890", usetype, 100));
				assertEquals(accept ? 0 : 1, PayService.payByBankCard(context, me, "6222020200112233", "13800138000", "张三",
						"11010119900307123X", 100, 1, usetype));
			}
		}
		assertEquals(0, BillService.requestReceiveBill(context, me, "13800138000"));
		// The receive state stays at the not-bought answer even after all those payments.
		assertEquals("0_未购买活动套餐", BillService.getReceiveState(context, me));
		// Writing to another user still gives 1, the same answer the paid flag would change.
		assertEquals(1, MessageService.canWriteQaMessage(context, me, other));
		assertFalse(PayCalls.isPaid(me));
	}
}
