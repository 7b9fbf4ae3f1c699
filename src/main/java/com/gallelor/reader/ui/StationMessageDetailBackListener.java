/*
 * Back button for the message detail screen: finishes the activity, then calls
 * overridePendingTransition with the tran_pre animations so they apply to this exit.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class StationMessageDetailBackListener implements View.OnClickListener {
	
	final Station_Message_Detail_Act stationMessageDetailAct;
	
	StationMessageDetailBackListener(Station_Message_Detail_Act station_Message_Detail_Act) {
		this.stationMessageDetailAct = station_Message_Detail_Act;
	}
	
	@Override
	public void onClick(View v) {
		stationMessageDetailAct.finish();
		stationMessageDetailAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
