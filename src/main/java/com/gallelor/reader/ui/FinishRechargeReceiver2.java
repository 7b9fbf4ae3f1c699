/*
 * Runs Recharge_Amount_Choice_Act.initImageOptions when a FINISHRECHARGE broadcast arrives with
 * recharge set to "finish". The literals come first, so a missing action or recharge value
 * compares false instead of throwing.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishRechargeReceiver2 extends BroadcastReceiver {
	final Recharge_Amount_Choice_Act activity;

	FinishRechargeReceiver2(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("FINISHRECHARGE".equals(intent.getAction()) && "finish".equals(intent.getExtras().getString("recharge"))) {
			this.activity.initImageOptions();
		}
	}
}
