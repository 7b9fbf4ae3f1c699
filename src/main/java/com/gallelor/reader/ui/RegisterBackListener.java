/*
 * Closes the email registration screen when back is tapped, applying the backward slide transition
 * right after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class RegisterBackListener implements View.OnClickListener {
    final UserEmailRegister_Act activity;

    RegisterBackListener(UserEmailRegister_Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
