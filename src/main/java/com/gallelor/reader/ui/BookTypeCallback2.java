/*
 * Reads book_type from the response and stores it in the activity's bookPayType when the key is
 * present and non-empty.
 */
package com.gallelor.reader.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BookTypeCallback2 extends RequestCallBack<String> {
	private final int index;
	final Novel_Detail_Act_two activity;

	BookTypeCallback2(Novel_Detail_Act_two activity2, int index2) {
		activity = activity2;
		index = index2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// An absent or empty book_type leaves bookPayType at its previous value, and failures
			// and parse errors also leave it unchanged.
			if (jsonObject.has("book_type")
					&& !"".equals(jsonObject.getString("book_type"))) {
				activity.bookPayType = jsonObject.getString("book_type");
				if (index == 0) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
