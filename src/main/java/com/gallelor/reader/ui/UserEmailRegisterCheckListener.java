/*
 * Copies the agreement checkbox into userEmailRegisterAct.agreed on every change, so that field
 * always holds the box's current checked state.
 */
package com.gallelor.reader.ui;

import android.widget.CompoundButton;

class UserEmailRegisterCheckListener implements CompoundButton.OnCheckedChangeListener {

	final UserEmailRegister_Act userEmailRegisterAct;
	
	UserEmailRegisterCheckListener(UserEmailRegister_Act userEmailRegister_Act) {
		this.userEmailRegisterAct = userEmailRegister_Act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		userEmailRegisterAct.agreed = isChecked;
	}
}
