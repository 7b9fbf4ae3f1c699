/*
 * Handles the reply to the forgot-password SMS code request and starts the resend countdown that
 * CountdownTask2 and CountdownUpdater drive. The success toast needs code "0", but the countdown
 * starts after any reply, even a rejected or unparsable one. An HTTP failure does nothing, so no
 * countdown starts.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback2 extends RequestCallBack<String>
{
    final User_Forget_Psw_Act activity;
    
    SendCodeCallback2(final User_Forget_Psw_Act paramUser_Forget_Psw_Act)
    {
        this.activity = paramUser_Forget_Psw_Act;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        try
        {
            if ("0".equals(new JSONObject(responseInfo.result).getString("code")))
            {
                ToastUtils.show(this.activity, "短信已成功发送，请注意查收", 0);
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
        // start the 60 second resend countdown
        this.activity.canSendCode = false;
        this.activity.countdownTask = new CountdownTask2(this);
        this.activity.countdownSeconds = 60;
        // A delay of 0 gives the first tick at once, then one tick every 1000 ms.
        this.activity.timer.schedule(this.activity.countdownTask, 0L, 1000L);
    }
}
