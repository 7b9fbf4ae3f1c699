/*
 * Handles the back button of Buy_Pandect_Act. It finishes the activity and then replaces the
 * default exit animation with tran_pre_in and tran_pre_out; the override is made right after
 * finish so that it applies to this transition.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BuyPandectBackClickListener implements View.OnClickListener {
    final Buy_Pandect_Act activity;

    BuyPandectBackClickListener(Buy_Pandect_Act buy_Pandect_Act) {
        this.activity = buy_Pandect_Act;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
