/*
 * Delayed task that sends message what=10 to the activity's handler; TenPayProgressHandler takes
 * that code to mean "hide the progress bar".
 */
package com.gallelor.reader.ui;

import android.os.Message;

class TenPayHideProgressTask implements Runnable {

	final TenPayChromeClient chromeClient;

	TenPayHideProgressTask(TenPayChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 10;
		chromeClient.tenPayHtmlAct.handler.sendMessage(msg);
	}
}
