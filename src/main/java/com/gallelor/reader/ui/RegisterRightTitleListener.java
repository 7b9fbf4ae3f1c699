/*
 * Switches from email to phone registration by starting the phone screen, with the forward slide
 * animation.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class RegisterRightTitleListener implements View.OnClickListener {
    final UserEmailRegister_Act activity;

    RegisterRightTitleListener(UserEmailRegister_Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserPhoneRegister_Act.class);
        activity.startActivity(intent);
        // Finishing removes this form from the back stack, so back skips it.
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
