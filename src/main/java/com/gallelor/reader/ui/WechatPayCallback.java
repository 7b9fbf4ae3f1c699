/*
 * Turns the server's WeChat prepay response into a payment request for Recharge_Act. The loading
 * indicator is dismissed first in both outcomes. On code "0" it collects appid, mch_id, prepay_id
 * and nonce_str, and builds a WxPayInfo with a fresh timestamp to compute the signature. It then
 * saves prepay_id as tradeNo, registers a WeChat API for that appid and sends a PayReq if the
 * installed client is new enough.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.WxPayInfo;
import com.gallelor.reader.util.PaySignUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

class WechatPayCallback extends RequestCallBack<String> {
	final Recharge_Act activity;

	WechatPayCallback(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	public void onFailure(HttpException httpException, String str) {
		this.activity.dismissLoading();
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.activity.dismissLoading();
		try {
			JSONObject jSONObject = new JSONObject(responseInfo.result);
			String string = jSONObject.getString("code");
			if (string.equals("0")) {
				WxPayInfo wxPayInfo = new WxPayInfo();
				// Seconds since the epoch; the same value goes into WxPayInfo for signing and into
				// the PayReq, so the signed and sent fields agree.
				String valueOf = String.valueOf(System.currentTimeMillis() / 1000);
				wxPayInfo.setAppId(jSONObject.getString("appid"));
				wxPayInfo.setNonceStr(jSONObject.getString("nonce_str"));
				wxPayInfo.setPackageValue("Sign=WXPay");
				wxPayInfo.setPartnerId(jSONObject.getString("mch_id"));
				wxPayInfo.setPrepayId(jSONObject.getString("prepay_id"));
				wxPayInfo.setTimeStamp(valueOf);
				wxPayInfo.setWxPayKey(jSONObject.getString("wx_key"));
				// From here string holds the app id; this happens only inside the code "0" branch,
				// so the else-if below still compares the code.
				string = jSONObject.getString("appid");
				String string2 = jSONObject.getString("prepay_id");
				String string3 = jSONObject.getString("nonce_str");
				String string4 = jSONObject.getString("mch_id");
				String genPaySign = PaySignUtils.genPaySign(wxPayInfo);
				this.activity.tradeNo = string2;
				this.activity.wxApi = WXAPIFactory.createWXAPI(this.activity, string);
				this.activity.wxApi.registerApp(string);
				// 570425345 is the lowest WeChat API level that supports payment
				if (this.activity.wxApi.getWXAppSupportAPI() >= 570425345) {
				    PayReq payReq = new PayReq();
				    payReq.appId = string;
				    payReq.partnerId = string4;
				    payReq.prepayId = string2;
				    payReq.nonceStr = string3;
				    payReq.timeStamp = valueOf;
				    // Must equal the package value set on WxPayInfo, which the signature was
				    // computed from.
				    payReq.packageValue = "Sign=WXPay";
				    payReq.sign = genPaySign;
				    this.activity.wxApi.sendReq(payReq);
				} else {
					ToastUtils.show(this.activity, "请先安装微信客户端！", 0);
					return;
				}
			} else if (MyApp.defaultPageSize.equals(string)) {
				ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
