/*
 * Handles the reply to submitting an invitation code on SignInActivity. With code "0" it toasts
 * "msg" and sets inviteCodeTitleView to a fixed title. The closing toast and print run for every
 * parsed reply, so a success shows "msg" twice.
 */
package com.gallelor.reader;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//填写邀请码的回调
class SignInInviteCallback extends RequestCallBack<String> {
    final SignInActivity activity;

    SignInInviteCallback(SignInActivity signinactivity) {
        super();
        activity = signinactivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonobject = new JSONObject(responseInfo.result);
            if (jsonobject.has("code") && "0".equals(jsonobject.getString("code"))) {
                ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_LONG);
                activity.inviteCodeTitleView.setText("\u60A8\u5DF2\u88ABXX\u9080\u8BF7");
            }
            // Runs whatever the code; a reply missing "msg" throws a JSONException that is only
            // printed.
            ToastUtils.show(activity, jsonobject.getString("msg"), Toast.LENGTH_LONG);
            System.out.println(jsonobject);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        // On failure the toast shows only the failure message string.
        ToastUtils.show(activity, s, Toast.LENGTH_LONG);
    }
}
