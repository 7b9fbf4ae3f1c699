/*
 * Handles the reply to the QQ union-id request. It unwraps the reply to plain JSON, reads
 * "unionid" and passes it to sendQQLoginReq together with the account, password, login type and
 * avatar URL kept from construction. HTTP failures and parse errors are dropped silently, so no
 * login request follows.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class QqUnionIdCallback extends RequestCallBack<String>
{
    final User_Login_Act activity;
    private final String account;
    private final String headUrl;
    private final String loginType;
    private final String password;
    
    QqUnionIdCallback(final User_Login_Act paramUser_Login_Act, final String account, final String password, final String loginType, final String headUrl)
    {
        this.activity = paramUser_Login_Act;
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.headUrl = headUrl;
    }
    
    @Override
    public void onFailure(final HttpException ex, final String s)
    {
    }
    
    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo)
    {
        // strip the JSONP callback wrapper
        final String json = responseInfo.result.toString().replace("callback(", "").replace(")", "");
        try
        {
            // For example, callback({"unionid":"abc"}) is unwrapped to {"unionid":"abc"}, giving
            // "abc".
            final String unionId = new JSONObject(json).getString("unionid");
            System.out.println("unionid" + unionId);
            this.activity.sendQQLoginReq("正在使用QQ登录", this.account, this.password, this.loginType, unionId, this.headUrl);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
