/*
 * Handles the delete button of a book's dialog by opening a second AttentionDialog to confirm.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;
import android.view.View;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.dialog.AttentionDialog;

class DeleteBookClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final BookDetail bean;
	private final int position;
	private final Dialog dialog;

	DeleteBookClickListener(MainActivity activity, final BookDetail bean,
			int position, Dialog dialog) {
		this.activity = activity;
		this.bean = bean;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// The book, its position and the first dialog go to DeleteConfirmListener, which acts on
		// the answer and dismisses that first dialog when the user declines.
		final AttentionDialog deleteDialog = new AttentionDialog(activity,
				R.style.Dialog, "确定要删除吗", new DeleteConfirmListener(this, bean,
						position, dialog));
		deleteDialog.show();
	}
}
