/*
 * Click handler for the mall screen's back control; it finishes the owning MallActivity.
 */
package com.gallelor.reader;

import android.view.View;

class MallBackClickListener implements View.OnClickListener{
	final MallActivity activity;
	
	MallBackClickListener(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
