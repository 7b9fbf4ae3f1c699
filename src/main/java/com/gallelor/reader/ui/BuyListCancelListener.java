/*
 * When the dialog this listener is registered on is cancelled, it aborts the activity's pending
 * chapter-list request with cancel(true). It does nothing if no request handle is held.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class BuyListCancelListener implements DialogInterface.OnCancelListener {
    final BuyList_Act activity;

    BuyListCancelListener(BuyList_Act buyList_Act) {
        this.activity = buyList_Act;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.chapterListHandler != null) {
            this.activity.chapterListHandler.cancel(true);
        }
    }
}
