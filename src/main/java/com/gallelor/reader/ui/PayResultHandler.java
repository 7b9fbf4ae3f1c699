/*
 * Receives the Alipay result map posted by AlipayPayRunnable with what set to 1 and wraps it in
 * PayResult. It shows a success or failure toast, and on success it calls initImageOptions on
 * Recharge_Act.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gallelor.reader.alipay.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
	final Recharge_Act activity;

	PayResultHandler(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			PayResult payResult = new PayResult((Map) message.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// "9000" marks a successful Alipay payment
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(this.activity, "支付成功", 0).show();
				this.activity.initImageOptions();
				return;
			} else {
				// Any other status, including null, lands here and is appended to the toast text.
				Toast.makeText(this.activity, "支付失败" + resultStatus, 0).show();
				return;
			}
		default:
			return;
		}
	}
}
