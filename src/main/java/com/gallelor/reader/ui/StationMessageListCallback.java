/*
 * Turns the JSON reply to a paged station-message request into MessageInfo entries. They are
 * appended to the activity's shared messages list and shown through a StationMsgAdapter that is
 * built on the first non-empty page and refreshed on later ones. The initialLoad flag picks the
 * toast for an empty page and decides whether a failure rolls offset back. The refresh and the
 * loading dialog end on both success and failure.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.StationMsgAdapter;
import com.gallelor.reader.ui.bean.MessageInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StationMessageListCallback extends RequestCallBack<String> {

	final Station_Message_Act stationMessageAct;
	private final boolean initialLoad;
	
	StationMessageListCallback(Station_Message_Act station_Message_Act, boolean initialLoad) {
		this.stationMessageAct = station_Message_Act;
		this.initialLoad = initialLoad;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// getString and getJSONArray throw when a key is missing, so a reply lacking count or any
		// item field stops parsing there; items added before that point stay in messages, but the
		// adapter is not refreshed.
		try {
			JSONObject obj = new JSONObject(response.result);
			String code = obj.getString("code");
			if ("0".equals(code)) {
				String count = obj.getString("count");
				if (obj.has("msg_list")) {
					JSONArray jsonArray = obj.getJSONArray("msg_list");
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							MessageInfo message = new MessageInfo();
							message.setMsgId(jsonObject.getString("id"));
							message.setAddtime(jsonObject.getString("addtime"));
							message.setCon(jsonObject.getString("con"));
							message.setRead(jsonObject.getString("read"));
							stationMessageAct.messages.add(message);
						}
						
						// The adapter holds the activity's own messages and selectedStates
						// objects, so later pages only need setDate and a redraw rather than a new
						// adapter.
						if (stationMessageAct.messageAdapter == null) {
							stationMessageAct.messageAdapter = new StationMsgAdapter(stationMessageAct, stationMessageAct.messages,
									stationMessageAct.selectedStates);
							stationMessageAct.messageList.setAdapter(stationMessageAct.messageAdapter);
						} else {
							stationMessageAct.messageAdapter.setDate(stationMessageAct.messages, stationMessageAct.selectedStates);
							stationMessageAct.messageAdapter.notifyDataSetChanged();
						}
					} else {
						if (initialLoad) {
							ToastUtils.show(stationMessageAct, "暂无系统消息", 0);
						} else {
							ToastUtils.show(stationMessageAct, "没有更多数据了", 0);
						}
					}
				}
				
			} else if (MyApp.defaultPageSize.equals(code)) {
				ToastUtils.show(stationMessageAct, stationMessageAct.getResources()
            			.getString(R.string.account_abnormal), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the catch, so a malformed reply still stops the refresh and the dialog.
		stationMessageAct.finishRefresh();
        stationMessageAct.dismissLoadingDialog();
	}

	@Override
	public void onFailure(HttpException error, String info) {
		// A failed page is asked for again by the next load-more.
		if (!initialLoad) {
			// An initial load leaves offset untouched; a failed load-more moves it back by 20.
			stationMessageAct.offset -= 20;
		}
		stationMessageAct.dismissLoadingDialog();
		stationMessageAct.finishRefresh();
	}
}
