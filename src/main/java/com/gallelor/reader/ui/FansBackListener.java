/*
 * Finishes Book_Fans_Act on a back-button click and plays the tran_pre_in and tran_pre_out
 * animations for the return.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

/**
 * 返回按钮
 *
 */
class FansBackListener implements View.OnClickListener{
	final Book_Fans_Act activity;
	FansBackListener(Book_Fans_Act activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
