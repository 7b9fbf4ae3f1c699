/*
 * Click handler that finishes the tip screen and then applies the backward slide animation to that
 * exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ExceptionalBackListener implements View.OnClickListener {
	final Book_Exceptional_Act exceptionalAct;

	ExceptionalBackListener(Book_Exceptional_Act exceptionalAct) {
		this.exceptionalAct = exceptionalAct;
	}

	@Override
	public void onClick(View view) {
		this.exceptionalAct.finish();
		this.exceptionalAct.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
