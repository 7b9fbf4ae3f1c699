/*
 * When the loading dialog is cancelled, cancels the activity's handler request if there is one,
 * then ends the refresh state with finishRefresh.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

/**
 * LoadingDialog的取消按钮
 *
 */
class FansCancelListener implements DialogInterface.OnCancelListener{
	final Book_Fans_Act activity;
	FansCancelListener(Book_Fans_Act activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.handler != null) {
			activity.handler.cancel();
		}
		activity.finishRefresh();
	}
}
