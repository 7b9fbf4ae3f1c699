/*
 * Handles one page of a book's tip records: each entry in "list" becomes a ToolRecord appended to
 * the screen's rewardList. The adapter is created on the first non-empty page and is otherwise
 * refreshed with the same growing list. Success and failure both end the refresh and dismiss the
 * loading dialog, and failure also rolls offset back by limit.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.RewardListAdapter;
import com.gallelor.reader.ui.bean.ToolRecord;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExceptionalListLoadHandler extends RequestCallBack<String> {
	final Book_Exceptional_Act exceptionalAct;
	/**
	 * Marks the first-page request; it only picks the toast shown when the page is empty.
	 */
	private final boolean firstPage;

	ExceptionalListLoadHandler(Book_Exceptional_Act exceptionalAct, boolean firstPage) {
		this.exceptionalAct = exceptionalAct;
		this.firstPage = firstPage;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		// A failed page is asked for again by the next load-more.
		this.exceptionalAct.offset -= this.exceptionalAct.limit;
		this.exceptionalAct.finishRefresh();
		this.exceptionalAct.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Both run before parsing, so a JSONException still leaves the screen out of its loading
		// state.
		this.exceptionalAct.finishRefresh();
		this.exceptionalAct.dismissLoadingDialog();
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			JSONArray list = json.getJSONArray("list");
			if (list.length() > 0) {
				for (int i = 0; i < list.length(); i++) {
					// A missing key throws JSONException and ends the loop; records already
					// appended are kept, but the adapter is not refreshed for them.
					JSONObject item = list.getJSONObject(i);
					ToolRecord toolRecord = new ToolRecord();
					toolRecord.setUid(item.getString("uid"));
					toolRecord.setUsername(item.getString("username"));
					toolRecord.setAvatar(item.getString("face"));
					toolRecord.setNum(item.getString("num"));
					toolRecord.setMesg(item.getString("mesg"));
					toolRecord.setTooltype(item
							.getString("tool_type"));
					toolRecord.setAddtime(item
							.getString("addtime"));
					this.exceptionalAct.rewardList.add(toolRecord);
				}
				// setDate followed by notifyDataSetChanged redraws the existing adapter with the
				// appended records.
				if (this.exceptionalAct.rewardAdapter == null) {
					this.exceptionalAct.rewardAdapter = new RewardListAdapter(this.exceptionalAct,
							this.exceptionalAct.rewardList);
					this.exceptionalAct.listView.setAdapter(this.exceptionalAct.rewardAdapter);
				} else {
					this.exceptionalAct.rewardAdapter.setDate(this.exceptionalAct.rewardList);
					this.exceptionalAct.rewardAdapter.notifyDataSetChanged();
				}
			}else if (this.firstPage)
				ToastUtils.show(this.exceptionalAct, "暂无打赏", 0);
			else {
				// Reached only when a later page comes back empty.
				ToastUtils.show(this.exceptionalAct, "没有更多数据了", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
