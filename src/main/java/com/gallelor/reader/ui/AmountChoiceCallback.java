/*
 * Receives the custom amount typed into RechargeAmountDialog and applies it to the Recharge_Act
 * screen.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.dialog.RechargeAmountDialog;

class AmountChoiceCallback implements RechargeAmountDialog.RechargeAmountListener {
	final AmountItemClickListener outer;

	AmountChoiceCallback(AmountItemClickListener amountItemClickListener) {
		this.outer = amountItemClickListener;
	}

	@Override
	public void backAmount(String str) {
		this.outer.activity.payButton.setText("立即支付：" + str + "元");
		// Stored as the raw dialog string, with no parsing or range check here.
		this.outer.activity.amount = str;
	}
}
