/*
 * Handles taps on the Recharge_Amount_Choice_Act amount list. It stores the tapped item's money
 * text as the amount and highlights the item. It then relabels the pay button or, for the custom
 * item, opens RechargeAmountDialog with AmountChoiceCallback2.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.RechargeAmountDialog;

class AmountItemClickListener2 implements AdapterView.OnItemClickListener {
	final Recharge_Amount_Choice_Act activity;

	AmountItemClickListener2(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.money_tv);
		// For example " 100元" becomes "100".
		this.activity.amount = textView.getText().toString().trim().replace("元", "");
		this.activity.amountAdapter.setSeclection(position);
		this.activity.amountAdapter.notifyDataSetChanged();
		// The item at position 6 lets the user enter a custom amount
		if (position == 6) {
			RechargeAmountDialog rechargeAmountDialog = 
					new RechargeAmountDialog(this.activity, R.style.Dialog, new AmountChoiceCallback2(this));
			rechargeAmountDialog.show();
			// The button is relabelled by the dialog callback instead, once a value is entered.
			return;
		}
		this.activity.payButton.setText("立即支付：" + this.activity.amount + "元");
	}
}
