/*
 * Closes SignInActivity on click, then sets tran_pre_in and tran_pre_out as the animations for
 * that closing transition.
 */
package com.gallelor.reader;

import android.view.View;

class SignInBackClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInBackClickListener(SignInActivity signinactivity) {
        activity = signinactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
