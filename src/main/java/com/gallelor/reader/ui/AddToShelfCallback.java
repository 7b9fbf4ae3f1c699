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
 * Handles adding to the shelf. Code "0" with in_shelf "0" adds the book to the shelf for the
 * stored uid. A code equal to MyApp.defaultPageSize shows the account-abnormal message. Any other
 * case, including code "0" without in_shelf "0", reports the book as already collected.
 */
class AddToShelfCallback extends RequestCallBack<String> {
    final Novel_Detail_Act_two activity;

    AddToShelfCallback(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {

        try {
            JSONObject resultJson = new JSONObject(result.result);
            String code = resultJson.getString("code");
            if (code.equals("0") && resultJson.has("in_shelf") && "0".equals(resultJson.getString("in_shelf"))) {
                activity.submitBookChapter(MyApp.getPreference("uid"));
            } else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), 0);
            } else {
                ToastUtils.show(activity, "已收藏该书籍", Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
