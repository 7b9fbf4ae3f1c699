/*
 * Parses a page of comments for Rank_List_Act from a response carrying a code and an optional
 * msg_list array. Success and failure both first dismiss the loading dialog and reset the load
 * state, so the load ends even if parsing throws. A code of "0" with entries appends CommentInfo
 * items to the shared comments list. The first time it creates a CommentListAdapter on
 * stationMsgList; after that it refreshes the existing adapter.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.CommentListAdapter;
import com.gallelor.reader.ui.bean.CommentInfo;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback3 extends RequestCallBack<String> {
	/**
	 * Set from the constructor's firstLoad argument; true picks the no-comments toast for an empty
	 * list, false picks the no-more-data toast.
	 */
	private final boolean isCommentMode;
	final Rank_List_Act activity;

	CommentListCallback3(Rank_List_Act rank_List_Act, boolean firstLoad) {
		this.activity = rank_List_Act;
		this.isCommentMode = firstLoad;
	}

	public void onFailure(HttpException httpException, String str) {
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
	}

	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
		try {
			JSONObject jSONObject = new JSONObject(responseInfo.result);
			String string = jSONObject.getString("code");
			if ("0".equals(string)) {
				if (jSONObject.has("msg_list")) {
					JSONArray jSONArray = jSONObject.getJSONArray("msg_list");
					if (jSONArray.length() > 0) {
						for (int i = 0; i < jSONArray.length(); i++) {
							JSONObject jSONObject2 = jSONArray.getJSONObject(i);
							CommentInfo commentInfo = new CommentInfo();
							commentInfo.setAddtime(jSONObject2.getString("addtime"));
							commentInfo.setBookName(jSONObject2.getString("bookname"));
							commentInfo.setContent(jSONObject2.getString("content"));
							this.activity.comments.add(commentInfo);
						}
						if (this.activity.stationAdapter == null) {
							this.activity.stationAdapter = new CommentListAdapter(this.activity, this.activity.comments);
							this.activity.stationMsgList.setAdapter(this.activity.stationAdapter);
							return;
						}
						this.activity.stationAdapter.setData(this.activity.comments);
						this.activity.stationAdapter.notifyDataSetChanged();
						return;
					} else if (this.isCommentMode) {
						ToastUtils.show(this.activity, "暂无评论", 0);
						return;
					} else {
						ToastUtils.show(this.activity, "没有更多数据了", 0);
						return;
					}
				}
				// A code of "0" without msg_list changes nothing and shows no message.
				return;
			} else if (MyApp.defaultPageSize.equals(string)) {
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
