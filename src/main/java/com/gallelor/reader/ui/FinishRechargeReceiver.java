/*
 * Listens for FINISHRECHARGE broadcasts whose recharge extra equals "finish", then calls
 * Recharge_Act.initImageOptions. PayResultHandler makes the same call after a successful Alipay
 * payment.
 */
package com.gallelor.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishRechargeReceiver extends BroadcastReceiver {
	final Recharge_Act activity;

	FinishRechargeReceiver(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("FINISHRECHARGE".equals(intent.getAction()) && "finish".equals(intent.getExtras().getString("recharge"))) {
			this.activity.initImageOptions();
		}
	}
}
