/*
 * Click handler for the back control that finishes the owning NewpaihangActivity.
 */
package com.gallelor.reader;

import android.view.View;

class NewpaihangBackClickListener implements View.OnClickListener{
	final NewpaihangActivity activity;
	
	NewpaihangBackClickListener(NewpaihangActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
