/*
 * Back button for Thousand_Words_Minute_Act: finishes the activity, then swaps the default exit
 * transition for tran_pre_in and tran_pre_out, which apply to this finish.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class ThousandWordsActBackListener implements View.OnClickListener {

	final Thousand_Words_Minute_Act thousandWordsAct;
	
	ThousandWordsActBackListener(Thousand_Words_Minute_Act thousand_Words_Minute_Act) {
		this.thousandWordsAct = thousand_Words_Minute_Act;
	}
	
	@Override
	public void onClick(View v) {
		thousandWordsAct.finish();
		thousandWordsAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
