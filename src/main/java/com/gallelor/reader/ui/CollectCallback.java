/*
 * Reports the result of a collect request with toasts. Code "0" shows a success message, and a
 * code equal to MyApp.defaultPageSize shows the account-abnormal text. Any other code shows
 * nothing, and a network failure shows a failure message.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CollectCallback extends RequestCallBack<String> {
    final Novel_Detail_Act_two activity;

    CollectCallback(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {

        try {
            JSONObject resultJson = new JSONObject(result.result);
            if (resultJson.has("code") && "0".equals(resultJson.getString("code"))) {
                ToastUtils.show(activity, "收藏成功", 0);

            } else if (MyApp.defaultPageSize.equals(resultJson.getString("code"))) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), 0);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, "收藏失败", 0);
    }
}
