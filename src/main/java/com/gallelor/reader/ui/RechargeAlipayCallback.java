/*
 * Handles the server reply to a recharge order request. On code "0" it stores the returned trade
 * number on the activity and builds order strings from it. When code equals MyApp.defaultPageSize
 * it shows the account-abnormal toast. Any other code adds nothing and shows nothing.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝充返回函数
 */
class RechargeAlipayCallback extends RequestCallBack<String> {
    final Recharge_Amount_Choice_Act activity;
    private final String tradeInfo;

    RechargeAlipayCallback(Recharge_Amount_Choice_Act activity, String tradeInfo) {
        this.activity = activity;
        this.tradeInfo = tradeInfo;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject orderJson = new JSONObject(responseInfo.result);
            String code = orderJson.getString("code");
            if (code.equals("0")) {
                // outTradeNo is the activity's shared field, so each successful order overwrites
                // the number from any earlier one.
                activity.outTradeNo = orderJson.getString("tradeno");
                // The order id is tradeno joined to the stored uid by a hyphen, e.g. tradeno 123
                // and uid 45 give "123-45".
                String out_trade_no = activity.outTradeNo + "-"
                        + MyApp.getPreference("uid");
                String subject = "DemoBooks" + activity.outTradeNo;
                String body = "android-Alipay-" + activity.outTradeNo;
                String price = tradeInfo;
            }  else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after code 0, other codes and JSON errors alike, so every parsed or unparsed
        // reply hides the loading indicator.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure only hides the loading indicator; no message is shown.
        activity.dismissLoading();
    }
}
