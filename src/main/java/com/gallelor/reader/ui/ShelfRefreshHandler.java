/*
 * Redraws the shelf-management grid when it receives message 1. Other message codes are ignored.
 */
package com.gallelor.reader.ui;

import android.os.Handler;
import android.os.Message;

import com.gallelor.reader.ui.adapter.ManageBookshelfAdapter;

class ShelfRefreshHandler extends Handler {
	final ManageBookShelf_Act activity;

	ShelfRefreshHandler(ManageBookShelf_Act activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The first message builds the adapter over selectedBooks and checkedStates and binds
			// it to gridView.
			if (this.activity.bookAdapter == null) {
				this.activity.bookAdapter = new ManageBookshelfAdapter(
						this.activity, this.activity.selectedBooks,
						this.activity.checkedStates);
				this.activity.gridView.setAdapter(this.activity.bookAdapter);
				this.activity.bookAdapter.notifyDataSetChanged();
				return;
			} else {
				// Later messages clear checkedStates, so every refresh drops the current checked
				// states before handing both lists to the adapter again.
				if (this.activity.checkedStates != null) {
					this.activity.checkedStates.clear();
				}
				this.activity.bookAdapter.setData(this.activity.selectedBooks,
						this.activity.checkedStates);
				this.activity.bookAdapter.notifyDataSetChanged();
				return;
			}
		default:
			return;
		}
	}
}
