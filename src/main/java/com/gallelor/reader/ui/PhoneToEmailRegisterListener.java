/*
 * Switches from phone to email registration by starting the email screen and finishing this one.
 * Back therefore no longer returns to the phone form, and the forward slide animation plays.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class PhoneToEmailRegisterListener implements View.OnClickListener {
    final UserPhoneRegister_Act activity;

    PhoneToEmailRegisterListener(UserPhoneRegister_Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserEmailRegister_Act.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
