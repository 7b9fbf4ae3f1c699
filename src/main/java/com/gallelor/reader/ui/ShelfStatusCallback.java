/*
 * Decides what leaving the reader does, based on a shelf-status response. When code is "0" and
 * in_shelf is "0", the activity shows its login dialog and stays open. When code equals
 * MyApp.defaultPageSize, an account-abnormal toast is shown. Every other code closes the activity
 * with the backward transition. A network failure also closes it, while a JSON error leaves it
 * open.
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

class ShelfStatusCallback extends RequestCallBack<String> {
    final NovelPager_Act activity;

    ShelfStatusCallback(NovelPager_Act activity2) {
        this.activity = activity2;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // Unlike in_shelf, code is read without has(), so a response lacking it throws and
            // lands in the catch.
            String code = jsonObject.getString("code");
            if (code.equals("0") && jsonObject.has("in_shelf") && "0".equals(jsonObject.getString("in_shelf"))) {
                this.activity.showLoginDialog();
            } else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), Toast.LENGTH_SHORT);
            } else {
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
