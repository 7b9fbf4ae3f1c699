/*
 * Back button handler for Consume_Record_Act: it closes the screen and replaces the default
 * transition with the tran_pre_in and tran_pre_out animations.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ConsumeRecordBackClickListener implements View.OnClickListener {
    final Consume_Record_Act activity;

    ConsumeRecordBackClickListener(Consume_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View clickView) {
        this.activity.finish();
        // Called after finish so the override applies to this exit.
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
