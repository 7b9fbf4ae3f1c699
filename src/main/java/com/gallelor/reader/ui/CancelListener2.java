/*
 * When the Rank_More_Act loading dialog is cancelled, aborts the running request if there is one
 * and resets the load state.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnCancelListener {
	final Rank_More_Act activity;

	CancelListener2(Rank_More_Act rank_More_Act) {
		this.activity = rank_More_Act;
	}

	public void onCancel(DialogInterface dialogInterface) {
		if (this.activity.requestHandler != null) {
			this.activity.requestHandler.cancel();
		}
		this.activity.resetLoadState();
	}
}
