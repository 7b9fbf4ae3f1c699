/*
 * Click handler for YinsiActivity's close button. Any click finishes the activity at once.
 */
package com.gallelor.reader;

import android.view.View;

/**
 * 隐私关闭按钮监听器
 */
class YinsiCloseListener implements View.OnClickListener {
    final YinsiActivity activity;

    YinsiCloseListener(YinsiActivity yinsiActivity) {
        activity = yinsiActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
