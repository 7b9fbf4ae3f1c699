/*
 * Handles the server reply for a set-top request made from ManageBookShelf_Act. On code "0" it
 * sends the login refresh broadcast, shows a toast and reloads the shelf two seconds later through
 * RefreshShelfRunnable. Other codes show an error toast.
 */
package com.gallelor.reader.ui;

import android.os.Handler;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SetTopCallback
extends RequestCallBack<String> {
    final ManageBookShelf_Act activity;

    SetTopCallback(ManageBookShelf_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject object = new JSONObject(response.result);
            // A reply with no "code" key enters this branch and then throws on the getString
            // below, so it ends in the catch toast.
            if (!object.has("code") || !"0".equals(object.getString("code"))) {
                if (MyApp.defaultPageSize.equals(object.getString("code"))) {
                    ToastUtils.showMsg(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
                } else {
                    ToastUtils.showMsg(this.activity, "\u7f6e\u9876\u5931\u8d25!", 0);
                }
            } else {
                this.activity.sendLoginRefreshBroadcast();
                // The new Handler binds to the looper of the calling thread, and loadBooks runs
                // 2000 ms after the broadcast is sent.
                new Handler().postDelayed(new RefreshShelfRunnable(this), 2000);
                ToastUtils.showMsg(this.activity, "\u5df2\u7f6e\u9876!", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMsg(this.activity, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38", 0);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
