/*
 * Closes the given Leave_Message_Record_Act on click and swaps in the backward slide animations;
 * overridePendingTransition affects the exit only when called right after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class LeaveMessageRecordFinishListener implements View.OnClickListener {
    final Leave_Message_Record_Act activity;

    LeaveMessageRecordFinishListener(Leave_Message_Record_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
