/*
 * When the dialog is cancelled, also cancels the List_Act's loadingDialog if it exists; no request
 * or load state is touched here.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class ListCancelListener implements DialogInterface.OnCancelListener {
    final List_Act activity;

    ListCancelListener(List_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }
}
