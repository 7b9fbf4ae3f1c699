/*
 * When the dialog is cancelled, aborts the screen's pending request if one exists and ends its
 * refresh state with argument 1.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnCancelListener {
	final Whole_Comment_Act commentAct;

	CommentCancelListener(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.commentAct.requestHandler != null)
			this.commentAct.requestHandler.cancel();
		this.commentAct.finishRefresh(1);
	}
}
