/*
 * After the payment request returns, passes the chapter ids collected in the buffer to
 * Buy_Pandect_Act.sendCidList, but only when the response carries code "0".
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BuyPandectPayCallback extends RequestCallBack<String> {
    final Buy_Pandect_Act activity;
    private final StringBuilder buffer;

    BuyPandectPayCallback(Buy_Pandect_Act buy_Pandect_Act, StringBuilder stringBuilder) {
        this.activity = buy_Pandect_Act;
        this.buffer = stringBuilder;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            if (jSONObject.has("code") && "0".equals(jSONObject.getString("code"))) {
                // Any other code, a missing code, a JSONException or a network failure (onFailure
                // is empty) sends nothing, and this class gives the user no message.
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
