/*
 * Reports the result of a social share as a short toast: status 200 shows the success text, and
 * any other status shows the failure text. onStart is empty, so no progress is shown while the
 * post is in flight.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

//分享结果的回调函数
class ShareResultListener2 implements SocializeListeners.SnsPostListener {
    final NovelPager_Act activity;

    ShareResultListener2(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        platform.toString();
        String showText;
        if (status == 200) {
            showText = "分享成功";
        } else {
            showText = "分享失败";
        }
        ToastUtils.show(this.activity, showText, Toast.LENGTH_SHORT);
    }
}
