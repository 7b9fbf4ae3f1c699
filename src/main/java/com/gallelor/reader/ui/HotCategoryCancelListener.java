/*
 * Cancels the pending category request when the loading dialog is cancelled; requestHandler may be
 * null, and then there is nothing to cancel.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class HotCategoryCancelListener implements DialogInterface.OnCancelListener {
    final Hot_Category_Act activity;

    HotCategoryCancelListener(Hot_Category_Act hot_Category_Act) {
        this.activity = hot_Category_Act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.requestHandler != null) {
            this.activity.requestHandler.cancel();
        }
    }
}
