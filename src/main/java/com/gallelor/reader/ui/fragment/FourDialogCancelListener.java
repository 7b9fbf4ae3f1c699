/*
 * Calls FourFragment.onDataReady whenever the dialog it is attached to is cancelled, for example
 * by the back key.
 */
package com.gallelor.reader.ui.fragment;

import android.content.DialogInterface;

class FourDialogCancelListener implements DialogInterface.OnCancelListener {
    final FourFragment fragment;

    FourDialogCancelListener(FourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.onDataReady();
    }
}
