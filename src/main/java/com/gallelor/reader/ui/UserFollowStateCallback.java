/*
 * Sets the follow button on a user's detail screen from the follow-state reply. fansLoaded is
 * marked before parsing, so dismissDialogWhenLoaded counts this load as done even when the body is
 * malformed.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserFollowStateCallback extends RequestCallBack<String> {
    final User_Detail_Act activity;

    UserFollowStateCallback(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException ex, final String s) {
        this.activity.dismissDialogWhenLoaded();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> followInfo) {
        this.activity.fansLoaded = true;
        this.activity.dismissDialogWhenLoaded();
        try {
            final JSONObject object = new JSONObject(followInfo.result);
            final String string = object.getString("code");
            // Only code "0" with is_follow "0" shows the follow label. An error code, a missing
            // is_follow or any other is_follow value falls to the else branch, which shows the
            // unfollow label.
            if (string.equals("0") && object.has("is_follow") && "0".equals(object.getString("is_follow"))) {
                this.activity.attentionButton.setText("关注");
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
