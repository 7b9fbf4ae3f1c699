/*
 * When the dialog is cancelled, stops the activity's requestHandler request if one exists, then
 * ends the list's load-more state with finishLoadMore.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

/**
 * 取消按钮
 *
 */
class BoyListCancelListener implements DialogInterface.OnCancelListener{
	final Boy_List_Act activity;
	BoyListCancelListener(Boy_List_Act activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.requestHandler != null) {
			activity.requestHandler.cancel();
		}
		activity.finishLoadMore();
	}
	
}
