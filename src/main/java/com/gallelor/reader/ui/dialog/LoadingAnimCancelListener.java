/*
 * Closes a loading dialog when it is cancelled, for example by the back key.
 */
package com.gallelor.reader.ui.dialog;

import android.content.DialogInterface;

class LoadingAnimCancelListener implements DialogInterface.OnCancelListener {
    final LoadingAnimDialog dialog;

    LoadingAnimCancelListener(LoadingAnimDialog loadingAnimDialog) {
        this.dialog = loadingAnimDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The parameter shadows the field, so the dialog passed in by the framework is the one
        // dismissed.
        dialog.dismiss();
    }
}
