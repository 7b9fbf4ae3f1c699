/*
 * Reports the result of a social share. Status 200 counts as success: it shows a success toast and
 * asks the activity to reload the reward status. Any other status shows a failure toast. Start
 * events are ignored.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

// 分享监听器
class ShareResultListener3 implements SocializeListeners.SnsPostListener {
    final Novel_Detail_Act activity;

    ShareResultListener3(Novel_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        String showText = platform.toString();
        if (eCode == 200) {
            showText = "分享成功";
            activity.loadRewardStatus();
        } else {
            showText = "分享失败";
        }
        ToastUtils.show(activity, showText, Toast.LENGTH_SHORT);
    }
}
