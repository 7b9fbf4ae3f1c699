/*
 * Stops ExchangeActivity's pending request when its dialog is cancelled.
 */
package com.gallelor.reader;

import android.content.DialogInterface;

/**
 * 兑换请求取消监听器
 */
class ExchangeCancelListener implements DialogInterface.OnCancelListener {
    final ExchangeActivity activity;

    ExchangeCancelListener(ExchangeActivity exchangeActivity) {
        activity = exchangeActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // requestHandler may be null, in which case there is nothing to cancel.
        if(activity.requestHandler != null){
            activity.requestHandler.cancel();
        }

    }
}
