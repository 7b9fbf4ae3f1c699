/*
 * Closes the change-password activity when the view is clicked, then applies the tran_pre exit
 * animation pair to that exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ChangePasswordBackClickListener implements View.OnClickListener {
    final User_Change_Password_Act activity;

    ChangePasswordBackClickListener(final User_Change_Password_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
