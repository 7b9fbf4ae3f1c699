/*
 * Acts on the answer to the delete confirmation raised by DeleteBookClickListener and reaches
 * MainActivity through the holder.
 */
package com.gallelor.reader.ui;

import android.app.Dialog;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.dialog.AttentionDialog;
import com.gallelor.reader.util.NetworkUtil;
import com.gallelor.reader.util.ToastUtils;

class DeleteConfirmListener implements AttentionDialog.OnAttentionDialogListener {
	final DeleteBookClickListener holder;
	private final BookDetail bean;
	private final int position;
	private final Dialog dialog;

	DeleteConfirmListener(DeleteBookClickListener holder, BookDetail bean,
			int position, Dialog dialog) {
		this.holder = holder;
		this.bean = bean;
		this.position = position;
		this.dialog = dialog;
	}

	public void backFlag(int flag) {
		if (flag == 1) {
			// Local novels, marked by the "local_novel_default_img" pic, are removed from the
			// shelf without any network check.
			if ("local_novel_default_img".equals(bean.getPic())) {
				holder.activity
						.deleteNovelFromShelf(bean.getBid(), position, dialog);
			} else if (NetworkUtil.getNetworkType(holder.activity) != 0) {
				holder.activity.deleteBook(bean.getBid(), position, dialog);
			} else {
				ToastUtils.show(
						holder.activity,
						holder.activity.getResources().getString(
								R.string.network_error), 0);
			}
		} else {
			// Any flag other than 1 closes the book dialog passed in, not the confirmation dialog.
			dialog.dismiss();
		}
	}
}
