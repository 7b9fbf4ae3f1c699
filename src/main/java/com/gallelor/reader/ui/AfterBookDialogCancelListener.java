/*
 * When the book list's dialog is cancelled, this aborts the pending request, if a handle is set,
 * and then calls finishRefresh on the activity.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class AfterBookDialogCancelListener implements DialogInterface.OnCancelListener {
        final My_AfterBook_Act activity;

        AfterBookDialogCancelListener(My_AfterBook_Act activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (activity.requestHandler != null) {
                activity.requestHandler.cancel();
            }
            // This runs even when requestHandler is null, so cancelling always ends the refresh.
            activity.finishRefresh();
        }
    }
