/*
 * Back button handler for the SMS recharge screen: finishes the activity and plays the backward
 * slide animation.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class SmsRechargeBackListener implements View.OnClickListener {
    final SMS_Recharge_Act activity;

    SmsRechargeBackListener(SMS_Recharge_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }
}
