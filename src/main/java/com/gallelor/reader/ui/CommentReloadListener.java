/*
 * Click handler with no state of its own that passes the tap straight to the comment screen's
 * initImageOptions.
 */
package com.gallelor.reader.ui;

import android.view.View;

/**
 * Write button: initImageOptions opens the comment-publishing screen.
 */
class CommentReloadListener implements View.OnClickListener {
	final Whole_Comment_Act commentAct;

	CommentReloadListener(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void onClick(View view) {
		this.commentAct.initImageOptions();
	}
}
