/*
 * Reports the outcome of sending a message. Code "0" shows a fixed success toast, a code equal to
 * MyApp.defaultPageSize shows the account_abnormal string, and any other code shows the server's
 * msg. The loading indicator is dismissed on success and failure alike.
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

class LeaveMessageCallback extends RequestCallBack<String> {
    final Leave_Message_Act activity;

    LeaveMessageCallback(Leave_Message_Act leave_Message_Act) {
        this.activity = leave_Message_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject json = new JSONObject(result.result);
            if (json.has("code") && "0".equals(json.getString("code"))) {
                ToastUtils.show(this.activity, "\u7559\u8a00\u6210\u529f", 0);
            } else if (MyApp.defaultPageSize.equals(json.getString("code"))) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            } else {
                ToastUtils.show(this.activity, json.getString("msg"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        this.activity.dismissLoading();
    }
}
