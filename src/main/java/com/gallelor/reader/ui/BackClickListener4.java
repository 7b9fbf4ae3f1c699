/*
 * Back button for BookStore_Channel_Act: finishes the screen and replaces the default exit
 * transition with the tran_pre animations.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BackClickListener4 implements View.OnClickListener {
	final BookStore_Channel_Act activity;

	BackClickListener4(BookStore_Channel_Act bookStore_Channel_Act) {
		this.activity = bookStore_Channel_Act;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
