/*
 * Reports the result of a collect-book request with a toast. Code "0" shows success, and a code
 * equal to MyApp.defaultPageSize shows the account-abnormal message. A network error shows a
 * failure toast, and any other code shows nothing.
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
 * 收藏书籍回调
 */
class FavoriteCallback extends RequestCallBack<String> {
    final Novel_Detail_Act activity;

    FavoriteCallback(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json;
        try {
            json = new JSONObject(responseInfo.result);

            if (json.has("code") && "0".equals(json.getString("code"))) {
                ToastUtils.show(activity, "收藏成功", Toast.LENGTH_SHORT);
            } else if (MyApp.defaultPageSize.equals(json.getString("code"))) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.show(activity, "收藏失败", Toast.LENGTH_SHORT);
    }
}
