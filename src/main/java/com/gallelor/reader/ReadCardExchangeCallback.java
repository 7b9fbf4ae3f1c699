/*
 * Handles the reply to redeeming an exchange code in ReadCardActivity. Code "0" shows a fixed
 * success toast, empties the code input and bookList, and calls loadUserInfo with the activity's
 * uid; any other code shows the server's "msg". The loading dialog closes on every outcome.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//兑换的数据抽取回调数据
class ReadCardExchangeCallback extends RequestCallBack<String> {
    final ReadCardActivity activity;

    ReadCardExchangeCallback(ReadCardActivity readcardactivity) {
        super();
        activity = readcardactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonobject = new JSONObject(responseInfo.result);
            if (jsonobject.getString("code").equals("0")) {
                ToastUtils.show(activity, "兑换成功", Toast.LENGTH_SHORT);
                activity.exchangeCodeInput.setText("");
                // ReadCardBooksCallback appends to bookList, so emptying it first keeps books
                // loaded afterwards from stacking on the old entries.
                activity.bookList.clear();
                activity.loadUserInfo(activity.uid);
            } else {
                ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        activity.dismissLoadingDialog();
        ToastUtils.show(activity, (new StringBuilder(String.valueOf(httpexception))).append(s).toString(), Toast.LENGTH_SHORT);
    }
}
