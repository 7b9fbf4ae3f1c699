/*
 * Handles a request result that updates the count in praiseView on Comments_Detail_Act. After
 * dismissing the dialog, code "0" shows the server's msg and sets praiseView to praiseNum plus
 * one. A code equal to MyApp.defaultPageSize shows account_abnormal, and any other code shows
 * praiseNum unchanged together with the server's msg.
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

class CommentsDetailReplyCallback extends RequestCallBack<String> {
    final Comments_Detail_Act activity;

    CommentsDetailReplyCallback(Comments_Detail_Act comments_Detail_Act) {
        this.activity = comments_Detail_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject jSONObject = new JSONObject(responseInfo.result);
            String string = jSONObject.getString("code");
            if (string.equals("0")) {
                ToastUtils.show(this.activity, jSONObject.getString("msg"), 0);
                // praiseNum is a string parsed with Integer.valueOf; for example, "4" is shown as
                // "5". Non-numeric text throws NumberFormatException, which the JSONException
                // catch does not handle.
                this.activity.praiseView.setText(String.valueOf(Integer.valueOf(this.activity.praiseNum).intValue() + 1));
            } else if (MyApp.defaultPageSize.equals(string)) {
                ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
            } else {
                // Puts the stored praiseNum back into the view before showing the server's
                // message.
                this.activity.praiseView.setText(this.activity.praiseNum);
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
