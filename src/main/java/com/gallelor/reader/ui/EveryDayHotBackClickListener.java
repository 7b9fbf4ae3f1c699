/*
 * Back button for EveryDay_Hot_Act: it finishes the screen, then overrides its exit transition
 * with the tran_pre_in and tran_pre_out animations.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class EveryDayHotBackClickListener implements View.OnClickListener {
    final EveryDay_Hot_Act activity;

    EveryDayHotBackClickListener(EveryDay_Hot_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
