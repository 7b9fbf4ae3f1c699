/*
 * Cancels the pending send request when the loading dialog is cancelled; sendHandler may be null,
 * and then there is nothing to cancel.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class LeaveMessageCancelListener implements DialogInterface.OnCancelListener {
    final Leave_Message_Act activity;

    LeaveMessageCancelListener(Leave_Message_Act leave_Message_Act) {
        this.activity = leave_Message_Act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.sendHandler != null) {
            this.activity.sendHandler.cancel();
        }
    }
}
