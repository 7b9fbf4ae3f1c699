/*
 * Completion handler for a request from the message screen. On any reply it first hides the
 * loading dialog, then toasts the server's "msg" text as it stands.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StationMessageSendCallback extends RequestCallBack<String> {

	final Station_Message_Act stationMessageAct;
	
	StationMessageSendCallback(Station_Message_Act station_Message_Act) {
		this.stationMessageAct = station_Message_Act;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		stationMessageAct.dismissLoadingDialog();
		try {
			// A body that isn't JSON or lacks "msg" shows no toast. The dialog is already gone
			// because it is dismissed before parsing.
			JSONObject jsonObject = new JSONObject(response.result);
			ToastUtils.show(stationMessageAct, jsonObject.getString("msg"), 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request only hides the dialog and tells the user nothing.
	 */
	@Override
	public void onFailure(HttpException error, String info) {
		stationMessageAct.dismissLoadingDialog();
	}
}
