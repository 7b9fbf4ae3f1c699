/*
 * Back button for the sign-in screen: finishes the activity, then overridePendingTransition swaps
 * the default exit for the tran_pre slide animations.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class SignInActBackListener implements View.OnClickListener {

	final Sign_In_Act signInAct;
	
	SignInActBackListener(Sign_In_Act sign_In_Act) {
		this.signInAct = sign_In_Act;
	}

	@Override
	public void onClick(View v) {
		signInAct.finish();
		signInAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
