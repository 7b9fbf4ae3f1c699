/*
 * Authorization listener for a share-SDK login. Every outcome except onStart closes the progress
 * dialog. A completed authorization with a non-empty "uid" continues with fetchPlatformInfo for
 * the same platform; otherwise "授权失败..." is shown.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaOauthListener implements SocializeListeners.UMAuthListener
{
    final User_Login_Act activity;
    
    SinaOauthListener(final User_Login_Act paramUser_Login_Act)
    {
        this.activity = paramUser_Login_Act;
    }
    
    @Override
    public void onCancel(final SHARE_MEDIA share_MEDIA)
    {
        this.activity.dismissDialog();
    }
    
    @Override
    public void onComplete(final Bundle bundle, final SHARE_MEDIA share_MEDIA)
    {
        this.activity.dismissDialog();
        // A bundle without "uid" gives null, which isEmpty treats as empty.
        if (!TextUtils.isEmpty(bundle.getString("uid")))
        {
            this.activity.fetchPlatformInfo(share_MEDIA);
            return;
        }
        ToastUtils.show(this.activity, "授权失败...", 0);
    }
    
    @Override
    public void onError(final SocializeException ex, final SHARE_MEDIA share_MEDIA)
    {
        this.activity.dismissDialog();
    }
    
    @Override
    public void onStart(final SHARE_MEDIA share_MEDIA)
    {
    }
}
