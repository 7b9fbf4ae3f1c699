/*
 * Reports the result of a social share with a toast. Code 200 counts as success and also asks the
 * activity to request the user's balance. Any other code shows the failure text, and onStart does
 * nothing.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.gallelor.reader.util.ToastUtils;

/** 分享结果回调 */
class ShareResultListener4 implements SocializeListeners.SnsPostListener {
    final Novel_Detail_Act_two activity;

    ShareResultListener4(Novel_Detail_Act_two novelDetail_Act) {
        activity = novelDetail_Act;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        // The platform name set here is always replaced below and never reaches the toast.
        String showText = platform.toString();
        if (eCode == 200) {
            showText = "分享成功";
            activity.requestUserBalance();
        } else {
            showText = "分享失败";
        }
        ToastUtils.show(activity, showText, Toast.LENGTH_SHORT);
    }
}
