/*
 * When the loading dialog is cancelled, this cancels the pending httpHandler request if there is
 * one and calls onLoadComplete, so the list's loading state ends without waiting for a reply.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class ThousandWordsCancelListener implements DialogInterface.OnCancelListener {

	final Thousand_Words_Minute_Act thousandWordsAct;
	
	ThousandWordsCancelListener(Thousand_Words_Minute_Act thousand_Words_Minute_Act) {
		this.thousandWordsAct = thousand_Words_Minute_Act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (thousandWordsAct.httpHandler != null) {
			// 取消网络请求
			thousandWordsAct.httpHandler.cancel();
		}
		thousandWordsAct.onLoadComplete();
	}
}
