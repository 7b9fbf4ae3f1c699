/*
 * Parses a page of private messages for Rank_List_Act from a response with a code and an optional
 * message_list array. Both outcomes start by dismissing the loading dialog and resetting the load
 * state, so the load ends even if parsing fails. On code "0", each entry becomes a PrivateMessage
 * appended to leaveMessages. The first non-empty page creates a LeaveMessageAdapter on
 * leaveMsgList; later pages pass the same list to setDate and refresh it.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.LeaveMessageAdapter;
import com.gallelor.reader.ui.bean.PrivateMessage;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback3 extends RequestCallBack<String> {
	/**
	 * True for the first request; with an empty array it picks the no-messages toast instead of
	 * the no-more-data one.
	 */
	private final boolean isFirstLoad;
	final Rank_List_Act activity;

	MessageListCallback3(Rank_List_Act rank_List_Act, boolean firstLoad) {
		this.activity = rank_List_Act;
		this.isFirstLoad = firstLoad;
	}

	@Override
	public void onFailure(HttpException httpException, String str) {
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
		try {
			JSONObject jSONObject = new JSONObject(responseInfo.result);
			if ("0".equals(jSONObject.getString("code"))) {
				if (jSONObject.has("message_list")) {
					JSONArray jSONArray = jSONObject.getJSONArray("message_list");
					if (jSONArray.length() > 0) {
						for (int i = 0; i < jSONArray.length(); i++) {
							JSONObject jSONObject2 = jSONArray.getJSONObject(i);
							PrivateMessage privateMessage = new PrivateMessage();
							// The message id comes from "id", while "uid" fills the recipient
							// field; both are read as strings.
							privateMessage.setMsgid(jSONObject2.getString("id"));
							privateMessage.setAddtime(jSONObject2.getString("addtime"));
							privateMessage.setContent(jSONObject2.getString("content"));
							privateMessage.setFrom_username(jSONObject2.getString("username"));
							privateMessage.setTouid(jSONObject2.getString("uid"));
							this.activity.leaveMessages.add(privateMessage);
						}
						if (this.activity.commentAdapter == null) {
							this.activity.commentAdapter = new LeaveMessageAdapter(this.activity, this.activity.leaveMessages);
							this.activity.leaveMsgList.setAdapter(this.activity.commentAdapter);
							return;
						}
						this.activity.commentAdapter.setDate(this.activity.leaveMessages);
						this.activity.commentAdapter.notifyDataSetChanged();
						return;
					} else if (this.isFirstLoad) {
						ToastUtils.show(this.activity, "暂无留言", 0);
						return;
					} else {
						ToastUtils.show(this.activity, "没有更多数据了", 0);
						return;
					}
				}
				// Code "0" with no message_list leaves the list unchanged.
				return;
			} else if (MyApp.defaultPageSize.equals(jSONObject.getString("code"))) {
				ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.account_abnormal), 0);
				return;
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
