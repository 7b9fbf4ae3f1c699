/*
 * Back button handler for the recharge amount screen: closes the activity and plays the backward
 * slide animation.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

/**
 * 返回上一层
 */
class RechargeBackClickListener implements View.OnClickListener {
    final Recharge_Amount_Choice_Act activity;

    RechargeBackClickListener(Recharge_Amount_Choice_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish() so the closing transition uses these animations rather than
        // the default ones.
        activity.overridePendingTransition(R.anim.tran_pre_in,
                R.anim.tran_pre_out);
    }
}
