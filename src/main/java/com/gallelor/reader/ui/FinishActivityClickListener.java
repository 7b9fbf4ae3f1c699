/*
 * Closes MakeTask_Center_Act on click and plays the backward slide transition right after finish,
 * so the animation applies to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class FinishActivityClickListener implements View.OnClickListener {
	final MakeTask_Center_Act activity;

	FinishActivityClickListener(MakeTask_Center_Act activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
