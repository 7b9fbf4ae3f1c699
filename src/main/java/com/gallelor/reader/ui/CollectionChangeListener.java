/*
 * Reacts to the collect dialog's result flag. A flag of 1 switches the collection icon to its
 * collected image and asks the activity to refresh the bookshelf; 0 and any other value do
 * nothing.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.dialog.CollectDialog;

class CollectionChangeListener implements CollectDialog.CollectListener {
	final Novel_Detail_Act_two activity;

	CollectionChangeListener(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void backFlag(int flag) {
		if (flag == 0) {
			return;
		}
		if (1 == flag) {
			activity.collectionImage
					.setImageResource(R.drawable.book_collectioned_iv);
			activity.sendBookshelfRefresh();
		}
	}
}
