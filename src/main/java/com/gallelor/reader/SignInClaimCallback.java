/*
 * Handles the reply to a comment-reward claim on SignInActivity. When "code" equals "0" it toasts
 * the server's "msg" and switches comButton to a fixed label with the areceived_button drawable.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//领取评论任务奖励的回调
class SignInClaimCallback extends RequestCallBack<String> {
    final SignInActivity activity;

    SignInClaimCallback(SignInActivity signinactivity) {
        super();
        activity = signinactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonobject = new JSONObject(responseInfo.result);
            // The has check avoids a JSONException when "code" is absent; a missing or non-zero
            // code leaves the button as it was.
            if (jsonobject.has("code") && "0".equals(jsonobject.getString("code"))) {
                ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_LONG);
                activity.comButton.setText("已领取");
                activity.comButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.areceived_button));
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        // Failure only prints the exception, a fixed marker and the message to standard output; no
        // toast is shown.
        System.out.println((new StringBuilder(String.valueOf(httpexception))).append("sss").append(s).toString());
    }
}
