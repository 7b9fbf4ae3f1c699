/*
 * Click handler that closes the comment screen and plays the backward slide animation, which
 * overridePendingTransition applies to the exit started by finish just before it.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class CommentBackListener implements View.OnClickListener {
	final Whole_Comment_Act commentAct;

	CommentBackListener(Whole_Comment_Act commentAct) {
		this.commentAct = commentAct;
	}

	@Override
	public void onClick(View view) {
		this.commentAct.finish();
		this.commentAct.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
