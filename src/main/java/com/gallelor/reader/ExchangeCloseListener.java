/*
 * Click handler for ExchangeActivity's close button. Any click finishes the activity at once, with
 * no check or confirmation.
 */
package com.gallelor.reader;

import android.view.View;

/**
 * 兑换关闭按钮监听器
 */
class ExchangeCloseListener implements View.OnClickListener {
    final ExchangeActivity activity;

    ExchangeCloseListener(ExchangeActivity exchangeActivity) {
        activity = exchangeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
