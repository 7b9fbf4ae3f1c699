/*
 * On dialog cancel, stops the pending request held in cancelAttentionHandler if one was started;
 * it does not close the dialog or change the follow button.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class UserDetailFollowDialogCancelListener implements DialogInterface.OnCancelListener {
    final User_Detail_Act activity;

    UserDetailFollowDialogCancelListener(final User_Detail_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.activity.cancelAttentionHandler != null) {
            this.activity.cancelAttentionHandler.cancel();
        }
    }
}
