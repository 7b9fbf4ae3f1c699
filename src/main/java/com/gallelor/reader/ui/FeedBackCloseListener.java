/*
 * Closes the feedback screen on click, with the backward slide animation set right after finish so
 * it applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class FeedBackCloseListener implements View.OnClickListener {
    final FeedBack_Act activity;

    FeedBackCloseListener(FeedBack_Act feedBack_Act) {
        this.activity = feedBack_Act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
