/*
 * Closes the given Limit_Time_Price_Act on click and plays the backward slide animations, which
 * take effect because the override directly follows finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class LimitTimePriceFinishListener implements View.OnClickListener {
    final Limit_Time_Price_Act activity;

    LimitTimePriceFinishListener(Limit_Time_Price_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
