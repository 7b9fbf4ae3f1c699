/*
 * When the loading dialog is cancelled, stops the pending background request through the
 * activity's requestHandler, skipping that step if none was started, and then hides the dialog.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class BackgroundDialogCancelListener implements DialogInterface.OnCancelListener {
    final User_Background_Change_Act activity;

    BackgroundDialogCancelListener(final User_Background_Change_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.activity.requestHandler != null) {
            this.activity.requestHandler.cancel();
        }
        this.activity.dismissLoadingDialog();
    }
}
