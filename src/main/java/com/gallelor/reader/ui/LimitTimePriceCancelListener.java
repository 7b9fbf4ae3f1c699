/*
 * On dialog cancel, cancels the request in the activity's sendHandler when one is set, then calls
 * onLoadComplete so loading ends without a response.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class LimitTimePriceCancelListener implements DialogInterface.OnCancelListener {
    final Limit_Time_Price_Act activity;

    LimitTimePriceCancelListener(Limit_Time_Price_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.sendHandler != null) {
            activity.sendHandler.cancel();
        }
        activity.onLoadComplete();
    }
}
