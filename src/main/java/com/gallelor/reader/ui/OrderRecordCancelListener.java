/*
 * When the dialog is cancelled, cancels the activity's recordHandler if one is held, and always
 * calls onRefreshComplete to end the refresh state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class OrderRecordCancelListener implements DialogInterface.OnCancelListener {
    final Order_Record_Act activity;
    OrderRecordCancelListener(Order_Record_Act activity){
        this.activity=activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.recordHandler!=null){
            activity.recordHandler.cancel();
        }
        activity.onRefreshComplete();
    }
}
