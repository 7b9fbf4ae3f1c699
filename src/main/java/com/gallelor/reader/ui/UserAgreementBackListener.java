/*
 * Back button for the user agreement page: finishes the activity, then right away overrides the
 * exit animation with tran_pre_in and tran_pre_out.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class UserAgreementBackListener implements View.OnClickListener {
	
	final UserAgreement_Act userAgreementAct;
	
	UserAgreementBackListener(UserAgreement_Act userAgreement_Act) {
		this.userAgreementAct = userAgreement_Act;
	}
	
	@Override
	public void onClick(View v) {
		userAgreementAct.finish();
		userAgreementAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
