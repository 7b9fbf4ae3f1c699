/*
 * On dialog cancel, stops the profile update held in updateHandler if one was started; it does not
 * dismiss or reset anything itself.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class EditInforCancelListener implements DialogInterface.OnCancelListener {
    final User_Edit_Infor_Act activity;

    EditInforCancelListener(final User_Edit_Infor_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.activity.updateHandler != null) {
            this.activity.updateHandler.cancel();
        }
    }
}
