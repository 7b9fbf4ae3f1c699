/*
 * Close button for ReadingSetting_Act: returnAndFinish ends the screen, then the tran_pre
 * animations replace the default exit transition.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class CloseClickListener implements View.OnClickListener {
	final ReadingSetting_Act activity;

	CloseClickListener(ReadingSetting_Act readingSetting_Act) {
		this.activity = readingSetting_Act;
	}

	@Override
	public void onClick(View view) {
		this.activity.returnAndFinish();
		this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
