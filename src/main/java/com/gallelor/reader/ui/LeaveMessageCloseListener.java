/*
 * Closes the leave-message screen on click, with the backward slide animation set right after
 * finish so it applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class LeaveMessageCloseListener implements View.OnClickListener {
    final Leave_Message_Act activity;

    LeaveMessageCloseListener(Leave_Message_Act leave_Message_Act) {
        this.activity = leave_Message_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
