/*
 * Back button for Rank_More_Act: finishes it, then swaps the default exit animation for the
 * tran_pre pair.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BackClickListener2 implements View.OnClickListener {
	final Rank_More_Act activity;

	BackClickListener2(Rank_More_Act rank_More_Act) {
		this.activity = rank_More_Act;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
