/*
 * Switches from phone to email registration: starts UserEmailRegister_Act and finishes this
 * screen, so going back from the email screen does not return here, then plays the forward slide.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class RegisterToEmailListener implements View.OnClickListener {
	final User_PhoneRegister_Act registerAct;

	RegisterToEmailListener(User_PhoneRegister_Act registerAct) {
		this.registerAct = registerAct;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.registerAct, UserEmailRegister_Act.class);
		this.registerAct.startActivity(intent);
		this.registerAct.finish();
		this.registerAct.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
}
