/*
 * When IntegralRecordActivity's dialog is cancelled, this cancels its pending request if
 * requestHandler is set. With no handler, the cancel does nothing.
 */
package com.gallelor.reader;

import android.content.DialogInterface;

class IntegralCancelListener implements DialogInterface.OnCancelListener {
    final IntegralRecordActivity activity;

    IntegralCancelListener(IntegralRecordActivity integralRecordActivity) {
        activity = integralRecordActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.requestHandler != null){
            activity.requestHandler.cancel();
        }
    }
}
