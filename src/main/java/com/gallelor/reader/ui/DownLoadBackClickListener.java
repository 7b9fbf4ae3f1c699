/*
 * Back button for DownLoad_Act: it finishes the screen, then swaps in the tran_pre transition,
 * which has to follow finish to take effect.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class DownLoadBackClickListener implements View.OnClickListener {
	final DownLoad_Act activity;

	DownLoadBackClickListener(DownLoad_Act activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
