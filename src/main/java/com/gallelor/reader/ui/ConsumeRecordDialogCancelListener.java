/*
 * When the loading dialog is cancelled, this stops the pending request if there is one and closes
 * both the purchase and the reward refresh indicators, since either list's loader can start a
 * request.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class ConsumeRecordDialogCancelListener implements DialogInterface.OnCancelListener {
    final Consume_Record_Act activity;

    ConsumeRecordDialogCancelListener(Consume_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.httpHandler != null) {
            this.activity.httpHandler.cancel();
        }
        this.activity.dismissBuyRefresh();
        this.activity.dismissDashangRefresh();
    }
}
