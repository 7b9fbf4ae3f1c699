/*
 * When the Recharge_Amount_Choice_Act loading dialog is cancelled, cancels the pending payRequest
 * with true; a null request is skipped.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class CancelListener3 implements DialogInterface.OnCancelListener {
	final Recharge_Amount_Choice_Act activity;

	CancelListener3(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	public void onCancel(DialogInterface dialogInterface) {
		if (this.activity.payRequest != null) {
			this.activity.payRequest.cancel(true);
		}
	}
}
