/*
 * When the loading dialog is cancelled, this aborts the pending hot-list request if there is one,
 * stops the refresh spinner and shows the error layout in place of the list.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;
import android.view.View;

class EveryDayHotCancelListener implements DialogInterface.OnCancelListener {
    final EveryDay_Hot_Act activity;

    EveryDayHotCancelListener(EveryDay_Hot_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.requestHandler != null) {
            this.activity.requestHandler.cancel();
        }
        this.activity.stopRefreshing();
        this.activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
