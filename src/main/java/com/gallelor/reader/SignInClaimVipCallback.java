/*
 * Handles the reply to SignInActivity's claim for the reward behind vipButton. When "code" reads
 * as "0", the server's "msg" is shown as a long toast and the button changes to 已领取 with the
 * areceived_button background.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SignInClaimVipCallback extends RequestCallBack<String> {
    final SignInActivity activity;

    SignInClaimVipCallback(SignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject object =new JSONObject(responseInfo.result);
            // A body with no "code", or with a code such as "1", passes through without a toast or
            // any change to the button.
            if(object.has("code") && "0".equals(object.getString("code"))){
                ToastUtils.show(activity, object.getString("msg"),Toast.LENGTH_LONG);
                activity.vipButton.setText("已领取");
                activity.vipButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
