/*
 * Receives the WeChat platform profile. Only status 200 with a non-null map continues, and the
 * map's "openid" and "unionid" entries are picked out. When the access token, open id and union id
 * are all present, requestWeixinUserInfo is called with the token and open id; otherwise the flow
 * stops.
 */
package com.gallelor.reader.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import java.util.Map;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener
{
    final WeixinOauthListener authListener;
    private final String accessToken;
    
    WeixinUserInfoListener(final WeixinOauthListener authListener, final String accessToken)
    {
        this.authListener = authListener;
        this.accessToken = accessToken;
    }
    
    @Override
    public void onComplete(final int status, final Map<String, Object> map)
    {
        // Any other status, or a null map, is logged and ends this login attempt.
        if (status != 200 || map == null)
        {
            Log.d("TestData", "发生错误：" + status);
            return;
        }
        final StringBuilder sb = new StringBuilder();
        String openId = null;
        String unionId = null;
        // Keys other than these two are ignored, and the matching values are converted with
        // toString.
        for (final String key : map.keySet())
        {
            if (!"openid".equals(key))
            {
                if ("unionid".equals(key))
                {
                    unionId = map.get(key).toString();
                }
            }
            else
            {
                openId = map.get(key).toString();
            }
        }
        final String dataLog = sb.toString();
        Log.d("TestData", dataLog);
        // unionId must be found even though only the token and open id are passed on.
        if (this.accessToken != null && unionId != null && openId != null)
        {
            this.authListener.activity.requestWeixinUserInfo(this.accessToken, openId);
        }
    }
    
    @Override
    public void onStart()
    {
    }
}
