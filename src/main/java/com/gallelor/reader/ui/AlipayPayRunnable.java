/*
 * Calls Alipay's payV2 with one order string and hands the result map back to the activity through
 * its payHandler.
 */
package com.gallelor.reader.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
	final Recharge_Act activity;
	private final String orderInfo;

	AlipayPayRunnable(Recharge_Act recharge_Act, String str) {
		this.activity = recharge_Act;
		this.orderInfo = str;
	}

	public void run() {
		Map<String, String> payV2 = new PayTask(this.activity).payV2(this.orderInfo, true);
		Log.i("msp", payV2.toString());
		Message message = new Message();
		// Value 1 is the case PayResultHandler decodes.
		message.what = 1;
		message.obj = payV2;
		this.activity.payHandler.sendMessage(message);
	}
}
