/*
 * Click handler for the SINA share option in a dialog: starts the share through the activity, then
 * dismisses the dialog passed in at construction.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareSinaClickListener implements View.OnClickListener {
    final Novel_Detail_Act activity;
    private final Dialog dialog;

    ShareSinaClickListener(Novel_Detail_Act activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.SINA);
        dialog.dismiss();
    }
}
