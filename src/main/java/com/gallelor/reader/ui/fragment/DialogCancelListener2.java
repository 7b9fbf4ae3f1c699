/*
 * When the dialog this listener is set on is cancelled, calls the fragment's reset and ignores the
 * dialog argument.
 */
package com.gallelor.reader.ui.fragment;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    final ThreeFragment fragment;

    DialogCancelListener2(ThreeFragment threeFragment) {
        this.fragment = threeFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.reset();
    }

}
