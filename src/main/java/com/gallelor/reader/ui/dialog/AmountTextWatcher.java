/*
 * Watches the recharge amount field and writes the parsed value into the dialog's shared amount,
 * which the pay button later reads. It also updates the coin hint and the pay button's label and
 * background to match. Input that is empty or not a number resets amount to 0 and hides the hint.
 */
package com.gallelor.reader.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gallelor.reader.R;

class AmountTextWatcher implements TextWatcher {
	final RechargeAmountDialog dialog;

	AmountTextWatcher(RechargeAmountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if (s.length() > 0 && s != null) {
			dialog.coinHintView.setVisibility(View.VISIBLE);
			try {
				// A parse failure, such as a lone "." or "-", lands in the catch block. There
				// amount is reset to 0, so the pay button cannot submit a value left over from
				// earlier input.
				dialog.amount = Double.parseDouble(s.toString());
			} catch (NumberFormatException e) {
				dialog.amount = 0;
				dialog.coinHintView.setVisibility(View.GONE);
				dialog.payButton.setBackgroundResource(R.drawable.recharge_pay_bg);
				return;
			}
			// Coins are amount times 100, cut toward zero by the int cast. For example, 12.5 gives
			// 1250 and 1.239 gives 123.
			dialog.coinHintView.setText(String.valueOf((Integer)((int) (dialog.amount*100)))+"酷读币");
			// The label uses Double's string form, so typing 12 shows "12.0".
			dialog.payButton.setText("立即支付 "+dialog.amount+"元");
			dialog.payButton.setBackgroundResource(R.drawable.dialog_style_color_focus);
		} else {
			// 清空输入后不再保留上次的金额
			dialog.amount = 0;
			dialog.coinHintView.setVisibility(View.GONE);
			dialog.payButton.setBackgroundResource(R.drawable.recharge_pay_bg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
