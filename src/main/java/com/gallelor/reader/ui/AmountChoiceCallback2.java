/*
 * Receives the custom amount typed into RechargeAmountDialog and applies it to the
 * Recharge_Amount_Choice_Act pay button and amount.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.RechargeAmountDialog;

class AmountChoiceCallback2 implements RechargeAmountDialog.RechargeAmountListener {
	final AmountItemClickListener2 outer;

	AmountChoiceCallback2(AmountItemClickListener2 amountItemClickListener2) {
		this.outer = amountItemClickListener2;
	}

	@Override
	public void backAmount(String str) {
		this.outer.activity.payButton.setText("立即支付：" + str + "元");
		// Kept as the raw dialog string; no validation happens here.
		this.outer.activity.amount = str;
	}
}
