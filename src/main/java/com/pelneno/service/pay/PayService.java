/*
 * Static client that places top-up orders: an Alipay order, a prepaid card payment and a bank card
 * payment. Each sends mid, amount and usetype with its own fields through HttpUtil.postForm
 * synchronously, so callers need a worker thread. On any exception the user sees a network-error
 * toast and gets null or -1.
 */
package com.pelneno.service.pay;

import android.content.Context;

import com.pelneno.service.ApiBase;
import com.pelneno.util.HttpUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值下单：支付宝、充值卡、银行卡
 */
public class PayService extends ApiBase {

	/**
	 * 支付宝下单，返回订单号，失败返回 null
	 */
	public static String requestAlipaySdk(Context context, long mid, int amount, int useType) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair amountPair = new BasicNameValuePair("amount", String.valueOf(amount));
		NameValuePair useTypePair = new BasicNameValuePair("usetype", String.valueOf(useType));
		try {
			// The body is returned untrimmed as the order number, which AlipayService.pay then
			// puts into the payment page address.
			return HttpUtil.postForm("http://www.matchmaker.example/resource/payservice/alipaysdk", midPair, amountPair,
					useTypePair);
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return null;
	}

	/**
	 * 充值卡充值，0 表示已受理
	 */
	public static int payByCard(Context context, long mid, String cardNo, String cardPwd, int useType, int amount) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair cardNoPair = new BasicNameValuePair("cardno", cardNo);
		NameValuePair cardPwdPair = new BasicNameValuePair("cardpwd", cardPwd);
		NameValuePair useTypePair = new BasicNameValuePair("usetype", String.valueOf(useType));
		NameValuePair amountPair = new BasicNameValuePair("amount", String.valueOf(amount));
		try {
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/payservice/cardpay", midPair, cardNoPair,
					cardPwdPair, useTypePair, amountPair);
			// A null or non-numeric body throws into the catch as well, so it also shows the
			// network toast and returns -1, the same as a lost connection.
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return -1;
	}

	/**
	 * 银行卡充值，0 表示已受理
	 */
	public static int payByBankCard(Context context, long mid, String cardNo, String mobile, String name,
			String idCard, int amount, int bankId, int useType) {
		NameValuePair midPair = new BasicNameValuePair("mid", String.valueOf(mid));
		NameValuePair cardNoPair = new BasicNameValuePair("cardno", cardNo);
		NameValuePair mobilePair = new BasicNameValuePair("mobile", mobile);
		NameValuePair namePair = new BasicNameValuePair("name", name);
		NameValuePair idCardPair = new BasicNameValuePair("idcard", idCard);
		NameValuePair amountPair = new BasicNameValuePair("amount", String.valueOf(amount));
		NameValuePair bankIdPair = new BasicNameValuePair("bankid", String.valueOf(bankId));
		NameValuePair useTypePair = new BasicNameValuePair("usetype", String.valueOf(useType));
		try {
			// Card number, mobile, name and ID number go in one form with amount, bank id and use
			// type.
			String result = HttpUtil.postForm("http://www.matchmaker.example/resource/payservice/bankpay", midPair, cardNoPair,
					mobilePair, namePair, idCardPair, amountPair, bankIdPair, useTypePair);
			// Same parsing as payByCard: a body that cannot be parsed ends in the toast and -1.
			return Integer.parseInt(result.trim());
		} catch (Exception e) {
			showToast(context, "网络异常,请稍后再试");
		}
		return -1;
	}
}
