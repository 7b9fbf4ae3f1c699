/*
 * Reports the result of a sign-in request, showing a toast when the reply's code is "0".
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback extends RequestCallBack<String> {
    final MainActivity activity;

    SignInCallback(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> signSuccessInfodi) {
        // The loading indicator is dismissed before parsing, so it hides on every success, even a
        // malformed one.
        activity.dismissLoading();
        try {
            JSONObject jsonObject2 = new JSONObject(signSuccessInfodi.result);
            // Only the string "0" counts as success. Other codes and parse errors end silently.
            if (jsonObject2.has("code") && "0".equals(jsonObject2.getString("code"))) {
                ToastUtils.show(activity, "签名成功", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String err) {
       // Failure shows no message and only hides the indicator.
       activity.dismissLoading();
    }
}
