/*
 * When the dialog is cancelled, cancels the activity's pending request through chapterHandlerRef,
 * passing true, and does nothing when no handler is held.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class OrderChapterCancelListener implements DialogInterface.OnCancelListener {
    final Order_Chapter_Act activity;
    OrderChapterCancelListener(Order_Chapter_Act activity){
        this.activity=activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.chapterHandlerRef != null) {
            activity.chapterHandlerRef.cancel(true);
        }
    }

}
