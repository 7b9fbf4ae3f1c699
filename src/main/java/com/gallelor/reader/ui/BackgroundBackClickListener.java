/*
 * Closes the background-change activity when the view is clicked, then sets the tran_pre exit
 * animations, which Android applies because the call follows finish().
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BackgroundBackClickListener implements View.OnClickListener {
    final User_Background_Change_Act activity;

    BackgroundBackClickListener(final User_Background_Change_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
