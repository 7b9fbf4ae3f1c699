/*
 * On dialog cancel, stops the upload request held in uploadHandler if one was started; it does not
 * dismiss the dialog or touch the avatar.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class EditInforDialogCancelListener implements DialogInterface.OnCancelListener {
    final User_Edit_Infor_Act activity;

    EditInforDialogCancelListener(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.activity.uploadHandler != null) {
            this.activity.uploadHandler.cancel();
        }
    }
}
