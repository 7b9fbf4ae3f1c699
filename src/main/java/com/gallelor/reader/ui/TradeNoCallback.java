/*
 * Handles the trade-number request for Recharge_Act. A non-empty tradeno from the response is
 * passed to the activity's payV2, and the loading indicator is dismissed on both success and
 * failure.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TradeNoCallback extends RequestCallBack<String> {
	final Recharge_Act activity;

	TradeNoCallback(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	public void onFailure(HttpException httpException, String str) {
		this.activity.dismissLoading();
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jSONObject = new JSONObject(responseInfo.result);
			this.activity.tradeNo = jSONObject.getString("tradeno");
			// An empty tradeno skips payment and shows the user no message.
			if (!("".equals(this.activity.tradeNo) || this.activity.tradeNo == null)) {
				this.activity.payV2(this.activity.tradeNo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}
