/*
 * Reports the outcome of a share through the Umeng SnsPostListener. onStart does nothing.
 * onComplete shows a success toast only when eCode is exactly 200 and a failure toast for every
 * other code, whatever the platform.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.gallelor.reader.util.ToastUtils;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final MainActivity activity;

    ShareResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {
        platform.toString();
        String showText;
        // Only an exact 200 counts as success; any other value, even 201, shows the failure text.
        if (eCode == 200) {
            showText = "分享成功";
        } else {
            showText = "分享失败";
        }
        ToastUtils.show(activity, showText,Toast.LENGTH_SHORT);
    }
}
