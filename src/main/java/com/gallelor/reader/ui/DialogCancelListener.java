/*
 * When the dialog is cancelled, cancels the activity's recommendHandler if one is set. A null
 * handler makes cancelling do nothing.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final Novel_Detail_Act_two activity;

	DialogCancelListener(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.recommendHandler != null) {
			activity.recommendHandler.cancel();
		}
	}
}
