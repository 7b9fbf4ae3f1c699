/*
 * Dismisses the loading progress dialog when the framework cancels it, for example on the back
 * key.
 */
package com.gallelor.reader.ui.dialog;

import android.content.DialogInterface;

class LoadingProgressCancelListener implements DialogInterface.OnCancelListener {
    final LoadingProgressDialog dialog;

    LoadingProgressCancelListener(LoadingProgressDialog loadingProgressDialog) {
        this.dialog = loadingProgressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Acts on the dialog passed in by the framework, which shadows the stored field.
        dialog.dismiss();
    }
}
