/*
 * Plain stand-in for the Umeng share SDK (no registry serves it): the QQ handler. It holds
 * nothing and contacts nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
