/*
 * Cancels the pending request when the record screen's loading dialog is cancelled; sendHandler
 * may be null, and then there is nothing to cancel.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class RecordCancelListener implements DialogInterface.OnCancelListener {
    final Leave_Message_Record_Act activity;

    RecordCancelListener(Leave_Message_Record_Act leave_Message_Record_Act) {
        this.activity = leave_Message_Record_Act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.sendHandler != null) {
            this.activity.sendHandler.cancel();
        }
    }
}
