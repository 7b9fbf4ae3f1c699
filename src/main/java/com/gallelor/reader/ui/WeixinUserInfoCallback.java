/*
 * Reads the WeChat profile reply and starts the app login through sendWXLoginReq. It passes the
 * kept account and password, login type "1", a generated display name, the avatar URL and the
 * "unionid". An HTTP failure or a missing field ends the flow silently.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.RandomStringUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinUserInfoCallback extends RequestCallBack<String>
{
    final User_Login_Act activity;
    private final String account;
    private final String password;
    
    WeixinUserInfoCallback(final User_Login_Act paramUser_Login_Act, final String account, final String password)
    {
        this.activity = paramUser_Login_Act;
        this.account = account;
        this.password = password;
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
            final JSONObject jsonObject = new JSONObject(responseInfo.result);
            final String nickname = jsonObject.getString("nickname");
            final String headImgUrl = jsonObject.getString("headimgurl");
            final String unionId = jsonObject.getString("unionid");
            // For example, nickname "Tom" becomes "Tom-wx" followed by the result of
            // getRandomRegisterStr(3).
            this.activity.sendWXLoginReq("正在使用微信登录", this.account, this.password, "1", new StringBuilder(String.valueOf(nickname)).append("-wx").append(RandomStringUtil.getRandomRegisterStr(3)).toString(), headImgUrl, unionId);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
