/*
 * Receives the fans-list HTTP response for Book_Fans_Act and turns each entry of its JSON "list"
 * array into a FeeRecord. Each record is appended to the activity's shared fanList, and the list
 * view is then refreshed. Success and failure both first end the refresh state and close the
 * loading dialog. isRefresh only decides which toast appears when the server returns an empty
 * array.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.ui.adapter.FansListAdapter;
import com.gallelor.reader.ui.bean.FeeRecord;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器请求得到的数据，进行解析
 *
 */
class FansDataCallback extends RequestCallBack<String> {
	final Book_Fans_Act activity;
	private final boolean isRefresh;

	FansDataCallback(Book_Fans_Act activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// This runs before parsing, so a malformed response still clears the spinner and the
		// dialog.
		activity.finishRefresh();
		activity.dismissLoadingDialog();
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			JSONArray jsArray = obj.getJSONArray("list");
			if (jsArray.length() > 0) {
				JSONObject jsonObj;
				for (int i = 0; i < jsArray.length(); i++) {
					jsonObj = jsArray.getJSONObject(i);
					FeeRecord atuser = new FeeRecord();
					atuser.setUid(jsonObj.getString("uid"));
					atuser.setUsername(jsonObj.getString("username"));
					// The server's "face" field fills the avatar, and its "free" field fills the
					// fee.
					atuser.setAvatar(jsonObj.getString("face"));
					atuser.setFee(jsonObj.getString("free"));
					// Records are appended to earlier pages rather than replacing them;
					// FansRefreshListener clears fanList before it reloads.
					activity.fanList.add(atuser);
				}
				// The adapter is built on the first non-empty result; later results hand it the
				// same list and notify it.
				if (activity.fansAdapter == null) {
					activity.fansAdapter = new FansListAdapter(activity, activity.fanList);
					activity.listView.setAdapter(activity.fansAdapter);
				} else {
					activity.fansAdapter.setDate(activity.fanList);
					activity.fansAdapter.notifyDataSetChanged();
				}
			} else {
				if (isRefresh) {
					ToastUtils.show(activity, "暂无数据", Toast.LENGTH_SHORT);
				} else {
					ToastUtils.show(activity, "没有更多数据了", Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			// Records appended before the failing item stay in fanList without an adapter update.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.finishRefresh();
		activity.dismissLoadingDialog();
	}
}
