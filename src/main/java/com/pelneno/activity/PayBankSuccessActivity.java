/*
 * A Help1Activity page that shows act_pay_bank_success under its own title.
 */
package com.pelneno.activity;

import com.pelneno.danshenyuehui.R;

/***
 * 银行卡支付订单已受理
 * 
 */
public class PayBankSuccessActivity extends Help1Activity {

	public PayBankSuccessActivity() {
		super(R.layout.act_pay_bank_success, "支付订单");
	}

}
