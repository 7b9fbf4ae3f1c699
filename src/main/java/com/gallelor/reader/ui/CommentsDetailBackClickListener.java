/*
 * Handles the back button of Comments_Detail_Act. It finishes the activity and then sets
 * tran_pre_in and tran_pre_out as the exit animation, overriding the default transition right
 * after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class CommentsDetailBackClickListener implements View.OnClickListener {
    final Comments_Detail_Act activity;

    CommentsDetailBackClickListener(Comments_Detail_Act comments_Detail_Act) {
        this.activity = comments_Detail_Act;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
