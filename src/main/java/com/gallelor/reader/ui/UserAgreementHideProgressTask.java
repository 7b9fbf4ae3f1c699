/*
 * Posted with a delay once loading is complete. It sends message what=10 to
 * userAgreementAct.handler, and UserAgreementProgressHandler handles that by hiding the progress
 * bar.
 */
package com.gallelor.reader.ui;

import android.os.Message;

class UserAgreementHideProgressTask implements Runnable {

	final UserAgreementChromeClient chromeClient;

	UserAgreementHideProgressTask(UserAgreementChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 10;
		chromeClient.userAgreementAct.handler.sendMessage(msg);
	}
}
