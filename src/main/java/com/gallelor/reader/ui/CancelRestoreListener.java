/*
 * Cancelling the attached dialog aborts MainActivity's free-section requests and then makes the
 * network error layout visible, so the abandoned load is shown as an error state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;
import android.view.View;

class CancelRestoreListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    CancelRestoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.cancelFreeRequests();
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
    }
}
