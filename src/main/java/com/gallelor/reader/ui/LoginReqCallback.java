/*
 * Handles the login request's reply for User_Login_Act; the activity's dialog is dismissed on both
 * failure and success. When "code" is "0", the returned uid is stored under both the "xhyd_token"
 * and "uid" preferences, together with the trimmed username as "account". The activity is then
 * asked to continue by calling requestLoginByUid. Any other code shows the server's "msg" text as
 * a toast.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginReqCallback extends RequestCallBack<String>
{
    final User_Login_Act activity;
    
    LoginReqCallback(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
        this.activity.dismissDialog();
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        System.out.println(responseInfo.result.toString());
        this.activity.dismissDialog();
        try
        {
            final JSONObject jsonObject = new JSONObject(responseInfo.result);
            // A missing "code" throws JSONException, which only logs the error.
            if (jsonObject.getString("code").equals("0"))
            {
                final String uid = jsonObject.getString("uid");
                MyApp.putPreference("xhyd_token", uid);
                MyApp.putPreference("uid", uid);
                // Read from the username field when the reply arrives, not when the request was
                // sent.
                MyApp.putPreference("account", this.activity.usernameEdit.getText().toString().trim());
                this.activity.requestLoginByUid(uid);
                // Returning here skips the msg toast, which is only meant for failed logins.
                return;
            }
            ToastUtils.show(this.activity, jsonObject.getString("msg"), 0);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            this.activity.dismissDialog();
            return;
        }
    }
}
