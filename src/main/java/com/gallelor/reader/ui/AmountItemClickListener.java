/*
 * Handles taps on the Recharge_Act amount list. It stores the tapped item's money text as the
 * chosen amount and marks that item selected. It then either relabels the pay button or, for the
 * custom-amount item, opens RechargeAmountDialog, whose AmountChoiceCallback later overwrites the
 * amount.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.RechargeAmountDialog;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
	final Recharge_Act activity;

	AmountItemClickListener(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.money_tv);
		// For example a label " 50元 " becomes "50".
		this.activity.amount = textView.getText().toString().trim().replace("元", "");
		this.activity.amountAdapter.setSeclection(position);
		this.activity.amountAdapter.notifyDataSetChanged();
		// The item at position 5 lets the user enter a custom amount
		if (position == 5) {
			RechargeAmountDialog rechargeAmountDialog = 
					new RechargeAmountDialog(this.activity, R.style.Dialog, new AmountChoiceCallback(this));
			rechargeAmountDialog.show();
			// Returning skips the relabel until the dialog reports a value.
			return;
		}
		this.activity.payButton.setText("立即支付：" + this.activity.amount + "元");
	}
}
