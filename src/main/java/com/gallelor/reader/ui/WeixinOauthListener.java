/*
 * First step of WeChat login. Once authorization completes, it reads "access_token" and asks
 * socialService for the WeChat profile, passing the token on to WeixinUserInfoListener.
 * Cancellation and errors only show a toast, so the login stops there.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinOauthListener implements SocializeListeners.UMAuthListener
{
    final User_Login_Act activity;
    
    WeixinOauthListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onCancel(final SHARE_MEDIA share_MEDIA)
    {
        Toast.makeText(this.activity, "授权取消", 0).show();
    }
    
    @Override
    public void onComplete(final Bundle bundle, final SHARE_MEDIA share_MEDIA)
    {
        final String accessToken = bundle.getString("access_token");
        // Always requests SHARE_MEDIA.WEIXIN, whatever platform was passed in.
        this.activity.socialService.getPlatformInfo(this.activity, SHARE_MEDIA.WEIXIN, new WeixinUserInfoListener(this, accessToken));
    }
    
    @Override
    public void onError(final SocializeException ex, final SHARE_MEDIA share_MEDIA)
    {
        ToastUtils.show(this.activity, "授权错误" + ex, 0);
        System.out.println("+++" + ex + share_MEDIA);
    }
    
    @Override
    public void onStart(final SHARE_MEDIA share_MEDIA)
    {
    }
}
