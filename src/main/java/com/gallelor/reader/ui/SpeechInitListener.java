/*
 * Handles the speech engine's init result: code 0 marks sound as started and sends the widget play
 * message; any other code shows a toast with the error code and stops there.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.util.ToastUtils;
import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    final NovelPager_Act activity;

    SpeechInitListener(NovelPager_Act novelPager_Act) {
        this.activity = novelPager_Act;
    }

    public void onInit(int code) {
        if (code != 0) {
            ToastUtils.show(this.activity, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT);
            return;
        }
        this.activity.isSoundStarted = true;
        this.activity.sendWidgetPlayMessage();
    }
}
