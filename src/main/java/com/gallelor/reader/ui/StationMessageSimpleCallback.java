/*
 * Handles a reply on the station-message screen by rebuilding the list: on success it clears every
 * selection and loaded message, resets offset and reloads from the start, and on failure it only
 * hides the dialog.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StationMessageSimpleCallback extends RequestCallBack<String> {
	
	final Station_Message_Act stationMessageAct;
	
	StationMessageSimpleCallback(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		stationMessageAct.dismissLoadingDialog();
		// The list is asked for again from its first page, with nothing chosen.
		stationMessageAct.messageAdapter.cancleAll();
		stationMessageAct.messages.clear();
		stationMessageAct.messageAdapter.notifyDataSetChanged();
		stationMessageAct.offset = 0;
		stationMessageAct.loadMessages(true);
	}
	
	@Override
	public void onFailure(HttpException error, String info) {
		stationMessageAct.dismissLoadingDialog();
	}
}
