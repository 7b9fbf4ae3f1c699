/*
 * When the loading dialog is cancelled, aborts the in-flight record request if there is one. It
 * then always calls onRefreshResult(1), just as a finished request would.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

/**
 * 取消列表请求
 */
class RechargeRecordCancelListener implements DialogInterface.OnCancelListener {
    final Recharge_Record_Act activity;

    RechargeRecordCancelListener(Recharge_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.httpHandler != null) {
            activity.httpHandler.cancel();
        }
        activity.onRefreshResult(1);
    }
}
