/*
 * Closes the exceptional record screen on click and plays the backward slide animation, set right
 * after finish so it applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ExceptionalRecordCloseListener implements View.OnClickListener {
    final Exceptional_Record_Act activity;

    ExceptionalRecordCloseListener(Exceptional_Record_Act exceptional_Record_Act) {
        this.activity = exceptional_Record_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
