/*
 * Back button for UnReadable_Act: finishes the activity, then overrides its exit with the tran_pre
 * animation pair.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class UnReadableActBackListener implements View.OnClickListener {

	final UnReadable_Act unReadableAct;
	
	UnReadableActBackListener(UnReadable_Act unReadable_Act) {
		this.unReadableAct = unReadable_Act;
	}
	
	@Override
	public void onClick(View v) {
		unReadableAct.finish();
		unReadableAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
