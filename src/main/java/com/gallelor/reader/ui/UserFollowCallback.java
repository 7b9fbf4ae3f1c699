/*
 * Handles the reply to a follow request. Code "0" calls sendLoginBroadcast, sets attentionButton
 * to the followed label and toasts it; any other code puts back the follow label and shows the
 * server's msg. The loading dialog closes before parsing and on failure.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserFollowCallback extends RequestCallBack<String> {
    final User_Detail_Act activity;

    UserFollowCallback(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> followData) {
        this.activity.dismissLoadingDialog();
        try {
            final JSONObject object = new JSONObject(followData.result);
            if (object.getString("code").equals("0")) {
                this.activity.sendLoginBroadcast();
                this.activity.attentionButton.setText("已关注");
                ToastUtils.show(this.activity, "已关注", 0);
            }
            else {
                // The label is reset before msg is read, so a reply without msg still restores the
                // follow label but shows no toast.
                this.activity.attentionButton.setText("关注");
                ToastUtils.show(this.activity, object.getString("msg"), 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
