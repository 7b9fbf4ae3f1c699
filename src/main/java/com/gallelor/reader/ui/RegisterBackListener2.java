/*
 * Click handler that finishes the phone registration screen, then applies the backward slide
 * animation to that exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class RegisterBackListener2 implements View.OnClickListener {
	final User_PhoneRegister_Act registerAct;

	RegisterBackListener2(User_PhoneRegister_Act registerAct) {
		this.registerAct = registerAct;
	}

	@Override
	public void onClick(View view) {
		this.registerAct.finish();
		this.registerAct.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
