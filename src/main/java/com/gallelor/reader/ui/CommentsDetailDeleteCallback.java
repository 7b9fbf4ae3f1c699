/*
 * Handles the result of a delete request on Comments_Detail_Act. After dismissing the loading
 * dialog, code "0" clears replyCache and calls loadComments, so the replies are rebuilt from the
 * server. A code equal to MyApp.defaultPageSize shows the account_abnormal message, and any other
 * code shows the server's msg.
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

class CommentsDetailDeleteCallback extends RequestCallBack<String> {
    final Comments_Detail_Act activity;

    CommentsDetailDeleteCallback(Comments_Detail_Act comments_Detail_Act) {
        this.activity = comments_Detail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            String string = jSONObject.getString("code");
            if (string.equals("0")) {
                // The clear must come before the reload because the comment callback appends to
                // replyCache; skipping it would list the old replies twice.
                this.activity.replyCache.clear();
                this.activity.loadComments();
            } else if (MyApp.defaultPageSize.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            } else {
                ToastUtils.show(this.activity, jSONObject.getString("msg"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        this.activity.dismissLoadingDialog();
    }
}
