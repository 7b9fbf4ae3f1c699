/*
 * Turns the server's prepay reply into a WeChat payment request and sends it through the WeChat
 * SDK. The reply fields fill a WxPayInfo that PaySignUtils signs, and the same fields are copied
 * into a PayReq. The request is sent only when the installed client reports a high enough API
 * level. As in the other recharge callbacks, a code equal to MyApp.defaultPageSize shows the
 * account-abnormal toast, and the loading indicator is dismissed after every reply.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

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

/**
 * 微信充值请求回调
 */
class RechargeWxPayCallback extends RequestCallBack<String> {
    final Recharge_Amount_Choice_Act activity;

    RechargeWxPayCallback(Recharge_Amount_Choice_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject orderJson = new JSONObject(responseInfo.result);
            String code = orderJson.getString("code");
            if (code.equals("0")) {
                PayReq req = new PayReq();
                WxPayInfo wxPayInfo = new WxPayInfo();
                // The timestamp is in whole seconds, e.g. 12345678 ms gives "12345". The same
                // string goes into both the signed info and the request.
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                wxPayInfo.setAppId(orderJson.getString("appid"));
                wxPayInfo.setNonceStr(orderJson.getString("nonce_str"));
                // Set to the same fixed string as req.packageValue below, so the signed fields and
                // the sent fields agree.
                wxPayInfo.setPackageValue("Sign=WXPay");
                wxPayInfo.setPartnerId(orderJson.getString("mch_id"));
                wxPayInfo.setPrepayId(orderJson.getString("prepay_id"));
                wxPayInfo.setTimeStamp(timeStamp);
                wxPayInfo.setWxPayKey(orderJson.getString("wx_key"));

                String appId = orderJson.getString("appid");
                String prepayId = orderJson.getString("prepay_id");
                String nonceStr = orderJson.getString("nonce_str");
                String partnerId = orderJson.getString("mch_id");
                // The signature is computed from the WxPayInfo, so every field copied into req
                // below must equal the one put into it.
                String sign = PaySignUtils.genPaySign(wxPayInfo);
                // The prepay id is stored as the activity's outTradeNo for this payment.
                activity.outTradeNo = prepayId;
                // A new API object is created and registered with the reply's app id on each
                // successful order.
                activity.wxApi = WXAPIFactory.createWXAPI(activity, appId);
                activity.wxApi.registerApp(appId);

                // 微信支付所需的最低 API 版本
                boolean isPaySupported = activity.wxApi.getWXAppSupportAPI() >= 570425345;
                // When the client is missing or too old, the user is asked to install it and no
                // request is sent.
                if (isPaySupported) {
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timeStamp;
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;

                    activity.wxApi.sendReq(req);
                } else {
                    ToastUtils.show(activity, "请先安装微信客户端！", Toast.LENGTH_SHORT);
                }
            } else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every success outcome, including JSON errors.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.dismissLoading();
    }
}
