/*
 * Dialog cancel listener that stops the owning MallDetailActivity's pending exchange request.
 */
package com.gallelor.reader;

import android.content.DialogInterface;

class MallDetailCancelListener implements DialogInterface.OnCancelListener{
	final MallDetailActivity activity;
	
	MallDetailCancelListener(MallDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// A null exchangeRequest means there is nothing to cancel.
		if(activity.exchangeRequest != null){
			activity.exchangeRequest.cancel();
		}
	}

}
