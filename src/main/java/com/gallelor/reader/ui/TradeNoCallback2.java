/*
 * Handles the trade-number response for Recharge_Amount_Choice_Act. On code "0" it stores tradeno
 * in outTradeNo and starts payment through the static startPay with an extended order number. A
 * code equal to MyApp.defaultPageSize shows the account-abnormal message. Other codes and network
 * failures give no feedback.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.RandomStringUtil;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TradeNoCallback2 extends RequestCallBack<String> {
	final Recharge_Amount_Choice_Act activity;

	TradeNoCallback2(Recharge_Amount_Choice_Act recharge_Amount_Choice_Act) {
		this.activity = recharge_Amount_Choice_Act;
	}

	public void onFailure(HttpException httpException, String str) {
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jSONObject = new JSONObject(responseInfo.result);
			if (jSONObject.getString("code").equals("0")) {
				this.activity.outTradeNo = jSONObject.getString("tradeno");
				// The order number sent is outTradeNo plus RandomStringUtil.getRandomInt(3);
				// outTradeNo itself keeps no suffix.
				Recharge_Amount_Choice_Act.startPay(this.activity, null, null, 
						this.activity.outTradeNo + RandomStringUtil.getRandomInt(3), "00");
			} else if (MyApp.defaultPageSize.equals(jSONObject.getString("code"))) {
				ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
