/*
 * Click handler for the share dialog's button: it starts a share to SINA through the activity,
 * then dismisses the dialog it was created with.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogClickListener implements View.OnClickListener {
    final Novel_Detail_Act_two activity;

    private final Dialog dialog;

    ShareDialogClickListener(Novel_Detail_Act_two novelDetail_Act,
                             Dialog dialog) {
        activity = novelDetail_Act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.doShare(SHARE_MEDIA.SINA);
        dialog.dismiss();
    }
}
