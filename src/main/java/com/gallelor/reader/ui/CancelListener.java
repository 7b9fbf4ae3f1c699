/*
 * When the dialog it is attached to is cancelled, it asks MainActivity to cancel the pending shelf
 * request.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    CancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.cancelShelfRequest();
    }
}
