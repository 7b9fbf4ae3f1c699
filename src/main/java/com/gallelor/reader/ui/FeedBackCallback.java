/*
 * Reports the result of sending feedback. The loading dialog is dismissed first on both success
 * and failure. Then a code of "0" shows a fixed confirmation toast, and any other code shows the
 * server's msg text.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackCallback extends RequestCallBack<String> {
    final FeedBack_Act activity;

    FeedBackCallback(FeedBack_Act feedBack_Act) {
        this.activity = feedBack_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject obj = new JSONObject(arg0.result);
            // A body that isn't JSON or lacks code only prints the stack trace with no toast; the
            // dialog is already gone by then.
            if (obj.getString("code").equals("0")) {
                ToastUtils.show(this.activity, "\u6211\u4eec\u5df2\u6536\u5230\u60a8\u7684\u53cd\u9988", 0);
            } else {
                ToastUtils.show(this.activity, obj.getString("msg"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        this.activity.dismissLoadingDialog();
    }
}
