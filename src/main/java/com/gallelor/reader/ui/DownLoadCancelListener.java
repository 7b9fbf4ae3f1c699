/*
 * Cancelling the DownLoad_Act dialog aborts the chapter-list request, if one was started, by
 * calling its cancel with true.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class DownLoadCancelListener implements DialogInterface.OnCancelListener {
    final DownLoad_Act activity;

    DownLoadCancelListener(DownLoad_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.chapterListHandler != null) {
            this.activity.chapterListHandler.cancel(true);
        }
    }
}
