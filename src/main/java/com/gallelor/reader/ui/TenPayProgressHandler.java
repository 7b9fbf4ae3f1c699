/*
 * Main-thread handler for the payment page's progress bar. Message 9 sets the progress from the
 * "process" extra, or 0 if it is absent. Message 10 hides the bar, and other codes are ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TenPayProgressHandler extends Handler {

	final Ten_Pay_Html_Act tenPayHtmlAct;
	
	TenPayProgressHandler(Ten_Pay_Html_Act ten_Pay_Html_Act) {
		this.tenPayHtmlAct = ten_Pay_Html_Act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 9) {
			int process = msg.getData().getInt("process", 0);
			tenPayHtmlAct.progressBar.setProgress(process);
		} else if (msg.what == 10) {
			tenPayHtmlAct.progressBar.setVisibility(View.GONE);
		}
	}
}
