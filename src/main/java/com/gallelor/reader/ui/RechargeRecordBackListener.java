/*
 * Back button handler for the recharge record screen: finishes the activity and plays the backward
 * slide transition.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class RechargeRecordBackListener implements View.OnClickListener {
    final Recharge_Record_Act activity;

    RechargeRecordBackListener(Recharge_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Must follow finish() so these animations replace the default closing transition.
        activity.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }
}
