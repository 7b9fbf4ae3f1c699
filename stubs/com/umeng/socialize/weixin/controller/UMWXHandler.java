/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the WeChat handler (friends, or
 * Moments after setToCircle(true)). It holds nothing and contacts nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void showCompressToast(boolean show) {
    }

    public void setToCircle(boolean toCircle) {
    }
}
