package com.gallelor.reader.ui.fragment;

import android.content.DialogInterface;

/**
 * Forwards the cancelling of a dialog to the fragment.
 *
 */
class TwoCancelListener implements DialogInterface.OnCancelListener {
    final TwoFragment fragment;

    TwoCancelListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancelling only forwards to noop on the fragment; nothing else happens here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.noop();
    }
}
