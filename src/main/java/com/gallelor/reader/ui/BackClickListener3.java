/*
 * Back button for Recharge_Act: finishes it, then overrides the exit animation with the tran_pre
 * pair.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class BackClickListener3 implements View.OnClickListener {
	final Recharge_Act activity;

	BackClickListener3(Recharge_Act recharge_Act) {
		this.activity = recharge_Act;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
