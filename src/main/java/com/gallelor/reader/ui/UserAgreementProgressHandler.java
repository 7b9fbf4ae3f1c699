/*
 * Updates the agreement page's progress bar on the main thread. Message 9 sets the value from the
 * "process" extra, defaulting to 0. Message 10 hides the bar, and anything else is ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserAgreementProgressHandler extends Handler {

	final UserAgreement_Act userAgreementAct;
	
	UserAgreementProgressHandler(UserAgreement_Act userAgreement_Act) {
		this.userAgreementAct = userAgreement_Act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 9) {
			int process = msg.getData().getInt("process", 0);
			userAgreementAct.progressBar.setProgress(process);
		} else if (msg.what == 10) {
			userAgreementAct.progressBar.setVisibility(View.GONE);
		}
	}
}
