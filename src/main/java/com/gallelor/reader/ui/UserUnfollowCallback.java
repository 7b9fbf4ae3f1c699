/*
 * Handles the reply to an unfollow request. Code "0" calls sendLoginBroadcast, sets
 * attentionButton back to the follow label and toasts that the user was unfollowed; any other code
 * puts back the unfollow label with no message. The loading dialog closes before parsing and on
 * failure.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserUnfollowCallback extends RequestCallBack<String> {
    final User_Detail_Act activity;

    UserUnfollowCallback(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> attentionData) {
        this.activity.dismissLoadingDialog();
        try {
            // A body that is not JSON or has no code throws before either branch runs, so the
            // button label stays as it was.
            if (new JSONObject(attentionData.result).getString("code").equals("0")) {
                this.activity.sendLoginBroadcast();
                this.activity.attentionButton.setText("关注");
                ToastUtils.show(this.activity, "已取消关注", 0);
            }
            else {
                this.activity.attentionButton.setText("取消关注");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
