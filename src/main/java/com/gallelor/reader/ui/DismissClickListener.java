/*
 * Dialog button handler for Recharge_Amount_Choice_Act that only dismisses the dialog; the
 * activity reference and button index go unused.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final Recharge_Amount_Choice_Act activity;

	DismissClickListener(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
