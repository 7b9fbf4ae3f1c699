/*
 * Closes the phone registration screen on the back control, setting the backward slide animation
 * right after finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class PhoneRegisterBackListener implements View.OnClickListener {
    final UserPhoneRegister_Act activity;

    PhoneRegisterBackListener(UserPhoneRegister_Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
