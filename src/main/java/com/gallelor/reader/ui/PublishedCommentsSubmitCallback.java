/*
 * Reports the result of a comment submission to the user and closes the loading dialog. Code "0"
 * shows the success message, and a code equal to MyApp.defaultPageSize shows the account-abnormal
 * message. Any other code shows the server's "msg" text.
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

class PublishedCommentsSubmitCallback extends RequestCallBack<String> {
    final Published_Comments_Act activity;
    PublishedCommentsSubmitCallback(Published_Comments_Act activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            if (code.equals("0")) {
                ToastUtils.show(activity, "评论成功", 0);
            } else if (MyApp.defaultPageSize.equals(code)) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.account_abnormal), 0);
            } else {
                ToastUtils.show(activity, jsonObject.getString("msg"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call comes after the try, so the dialog also closes when the response cannot be
        // parsed.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // An HTTP failure closes the dialog without showing any message.
        activity.dismissLoadingDialog();
    }
}
