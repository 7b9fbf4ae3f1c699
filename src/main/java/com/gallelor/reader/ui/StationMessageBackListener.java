/*
 * Back button for the station message list: finishes the activity and, immediately afterward,
 * applies the tran_pre enter/exit animations in place of the system default transition.
 */
package com.gallelor.reader.ui;

import android.view.View;

import com.gallelor.reader.R;

class StationMessageBackListener implements View.OnClickListener {

	final Station_Message_Act stationMessageAct;
	
	StationMessageBackListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}
	
	@Override
	public void onClick(View v) {
		stationMessageAct.finish();
		stationMessageAct.overridePendingTransition(
				R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
