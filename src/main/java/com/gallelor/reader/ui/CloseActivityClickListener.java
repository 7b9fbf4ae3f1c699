/*
 * Closes ManageBookShelf_Act on click, returning result code 5 with an empty Intent and playing
 * the backward transition.
 */
package com.gallelor.reader.ui;

import android.content.Intent;
import android.view.View;

import com.gallelor.reader.R;

class CloseActivityClickListener implements View.OnClickListener {
	final ManageBookShelf_Act activity;

	CloseActivityClickListener(ManageBookShelf_Act activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		// The result is set before finish so that the caller's onActivityResult receives it.
		this.activity.setResult(5, intent);
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
