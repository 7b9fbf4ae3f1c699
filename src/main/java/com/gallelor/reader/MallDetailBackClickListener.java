/*
 * Click handler for the back control that closes the owning MallDetailActivity by finishing it.
 */
package com.gallelor.reader;

import android.view.View;

class MallDetailBackClickListener implements View.OnClickListener{
	final MallDetailActivity activity;
	
	MallDetailBackClickListener(MallDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
