/*
 * After a purchase confirmation request returns, passes the chapter id list held in the buffer to
 * Buy_Pandect_Act.sendCidList, but only when the response carries code "0". A missing code, any
 * other code, a JSON parse error or a network failure leaves the activity untouched.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BuyPandectConfirmCallback extends RequestCallBack<String> {
    final Buy_Pandect_Act activity;
    private final StringBuilder buffer;

    BuyPandectConfirmCallback(Buy_Pandect_Act buy_Pandect_Act, StringBuilder stringBuilder) {
        this.activity = buy_Pandect_Act;
        this.buffer = stringBuilder;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            if (jSONObject.has("code") && "0".equals(jSONObject.getString("code"))) {
                // The buffer is turned into a string only now, so it sends whatever the buffer
                // holds when the response arrives.
                this.activity.sendCidList(this.buffer.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
    }
}
