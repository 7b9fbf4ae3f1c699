/*
 * Click handler that finishes the password reset screen, then applies the backward slide animation
 * to that exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ResetPasswordBackListener implements View.OnClickListener {
	final User_Reset_Password_Act resetAct;

	ResetPasswordBackListener(User_Reset_Password_Act resetAct) {
		this.resetAct = resetAct;
	}

	@Override
	public void onClick(View view) {
		this.resetAct.finish();
		this.resetAct.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
