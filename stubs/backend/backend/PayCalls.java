// Backend replacement (see Backend): the billing stand-in. Payment (Alipay, bank card, phone
// card) is a billing service that can't be had here: orders are recorded but never confirmed,
// every user starts unpaid, and only a test's own call (markPaid) marks one paid.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayCalls {
	/** Set by a test's own call: orders are then answered accepted (card and bank card: 0), still unpaid. */
	public static boolean acceptOrders;
	/** Set by a test's own call: the phone-credit rebate (buy 100, get 100) is on for every channel. */
	public static boolean rebateOn;

	static final List<Order> orders = new ArrayList<Order>();
	private static final Set<Long> paid = new HashSet<Long>();
	/** The rebate claims: user id to the mobile number the credit goes to. */
	static final Map<Long, String> claims = new HashMap<Long, String>();
	private static int nextOrder;

	static class Order {
		String no;
		long mid;
		int amount;
		int usetype;
		String method;
		String status;
	}

	/** Whether the billing service confirmed a payment of this user. */
	public static boolean isPaid(long uid) {
		return paid.contains(uid);
	}

	/** For a test's own call only; no HTTP call leads here. */
	public static void markPaid(long uid) {
		paid.add(uid);
	}

	static void register() {
		Backend.on("/resource/payservice/alipaysdk", r -> order(r, "alipay").no);
		Backend.on("/resource/payservice/cardpay", r -> order(r, "card").status.equals("accepted") ? "0" : "1");
		Backend.on("/resource/payservice/bankpay", r -> order(r, "bank").status.equals("accepted") ? "0" : "1");
		Backend.on("/resource/payservice/alipaypage", r -> {
			Order order = find(r.get("orderno"));
			String state = order == null ? "订单不存在"
					: order.status.equals("accepted") ? "订单已受理，等待支付结果（未付款）" : "未支付：此处没有支付服务，订单未付款";
			return "<html><head><meta charset=\"utf-8\"><title>支付宝</title></head><body>"
					+ "<p>订单号：" + html(r.get("orderno")) + "</p>"
					+ "<p>" + html(r.get("subject")) + " " + r.getInt("amount") + "元</p>"
					+ "<p>" + state + "</p>"
					+ "<a href=\"http://www.appsite.example/resource/payservice/alipayreturn?orderno=" + html(r.get("orderno"))
					+ "\">返回商户</a></body></html>";
		});
		Backend.on("/resource/payservice/alipayreturn", r -> "未支付");

		Backend.on("/resource/billservice/getchannelbillstate", r -> rebateOn ? "1" : "0");
		Backend.on("/resource/billservice/getchannelreceivestate", r -> rebateOn ? "1" : "0");
		Backend.on("/resource/billservice/getenddate", r -> LocalDate.now().plusDays(30).toString());
		Backend.on("/resource/billservice/getreceivestate", r -> receiveState(r.getLong("mid")));
		Backend.on("/resource/billservice/receivebill", r -> {
			String mobile = r.get("mobile");
			if (!receiveState(r.getLong("mid")).startsWith("1_") || mobile == null || !mobile.matches("1\\d{10}")) {
				return "0";
			}
			claims.put(r.getLong("mid"), mobile);
			return "1";
		});
	}

	/** "status_desc": 0 not bought, 1 may claim, 2 not now (the desc says why). */
	private static String receiveState(long mid) {
		if (!rebateOn) {
			return "2_活动未开启";
		}
		if (!isPaid(mid)) {
			return "0_未购买活动套餐";
		}
		if (claims.containsKey(mid)) {
			return "2_已提交领取申请，请等待充值";
		}
		return "1_可以领取";
	}

	private static Order order(Backend.Request r, String method) {
		Order order = new Order();
		order.no = "P" + (++nextOrder + 100000);
		order.mid = r.getLong("mid");
		order.amount = r.getInt("amount");
		order.usetype = r.getInt("usetype");
		order.method = method;
		order.status = acceptOrders ? "accepted" : "declined";
		orders.add(order);
		return order;
	}

	private static Order find(String no) {
		for (Order order : orders) {
			if (order.no.equals(no)) {
				return order;
			}
		}
		return null;
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void reset() {
		acceptOrders = false;
		rebateOn = false;
		orders.clear();
		paid.clear();
		claims.clear();
		nextOrder = 0;
	}
}
