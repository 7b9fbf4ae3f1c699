/*
 * When tapped, shares to SHARE_MEDIA.QQ through MainActivity.shareToPlatform and then closes the
 * share dialog given at construction. The dialog is held only so it can be dismissed.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    QqShareClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        activity.shareToPlatform(SHARE_MEDIA.QQ);
        dialog.dismiss();
    }
}
