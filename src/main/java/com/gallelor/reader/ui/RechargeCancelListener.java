/*
 * When the loading dialog is cancelled, aborts the pending recharge request if one was started.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

/**
 * 取消充值请求
 */
class RechargeCancelListener implements DialogInterface.OnCancelListener {
    final Recharge_Amount_Choice_Act activity;

    RechargeCancelListener(Recharge_Amount_Choice_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // payRequest may be null when no request has been made, so it is checked before
        // cancelling.
        if (activity.payRequest != null) {
            activity.payRequest.cancel(true);
        }
    }
}
