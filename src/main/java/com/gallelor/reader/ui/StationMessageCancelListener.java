/*
 * When the loading dialog is cancelled, this aborts any in-flight message request and calls
 * finishRefresh, so the list's refresh state ends without waiting for a reply.
 */
package com.gallelor.reader.ui;

import android.content.DialogInterface;

class StationMessageCancelListener implements DialogInterface.OnCancelListener {

	final Station_Message_Act stationMessageAct;
	
	StationMessageCancelListener(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The null check covers the case where no request was ever issued.
		if (stationMessageAct.messageRequest != null) {
			stationMessageAct.messageRequest.cancel();
		}
		stationMessageAct.finishRefresh();
	}
}
