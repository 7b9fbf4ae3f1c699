/*
 * Back button of the rank list: it closes Rank_List_Act and plays the backward slide animation,
 * the same pair of calls other screens use for back.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class RankListBackClickListener implements View.OnClickListener {
	final Rank_List_Act activity;

	RankListBackClickListener(Rank_List_Act rank_List_Act) {
		this.activity = rank_List_Act;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
