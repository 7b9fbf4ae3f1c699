/*
 * On dialog cancel, cancels the request held in requestHandler when one is set, then calls
 * onLoadFinished so the screen leaves its loading state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class LocalTyrantsCancelListener implements DialogInterface.OnCancelListener {
    final Local_ListTyrants_Act activity;

    LocalTyrantsCancelListener(Local_ListTyrants_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (activity.requestHandler != null) {
            activity.requestHandler.cancel();
        }
        activity.onLoadFinished();
    }
}
