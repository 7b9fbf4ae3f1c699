/*
 * Cancelling the loading dialog on Exceptional_Record_Act aborts the pending request, if there is
 * one, and ends the refresh state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class ExceptionalRecordCancelListener implements DialogInterface.OnCancelListener {
    final Exceptional_Record_Act activity;

    ExceptionalRecordCancelListener(Exceptional_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.requestHandler != null) {
            this.activity.requestHandler.cancel();
        }
        this.activity.finishRefresh();
    }
}
