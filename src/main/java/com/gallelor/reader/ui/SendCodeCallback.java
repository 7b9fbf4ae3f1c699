/*
 * Handles the reply to a send-code request and starts the resend countdown. A code of "0" shows a
 * gray confirmation toast. The countdown starts even for other codes or parse errors, while a
 * network failure starts nothing.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestCallBack<String> {
    final UserPhoneRegister_Act activity;

    SendCodeCallback(UserPhoneRegister_Act act) {
        super();
        activity = act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            //发送成功
            if ("0".equals(code)) {
                ToastUtils.showGrayToast(activity, "短信已成功发送，请注意查收", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //启动定时任务
        activity.canSendCode = false;
        activity.countdownTask = new CountdownTask(this);
        activity.countdownSeconds = 60;
        // The first tick runs at once and then one runs per second, so the label changes
        // immediately to 60.
        activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
