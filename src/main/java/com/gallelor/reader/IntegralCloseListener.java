/*
 * Click handler for IntegralRecordActivity's close button. Any click finishes the activity at
 * once.
 */
package com.gallelor.reader;

import android.view.View;

/**
 * 积分记录关闭按钮监听器
 */
class IntegralCloseListener implements View.OnClickListener {
    final IntegralRecordActivity activity;

    IntegralCloseListener(IntegralRecordActivity integralRecordActivity) {
        activity = integralRecordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
