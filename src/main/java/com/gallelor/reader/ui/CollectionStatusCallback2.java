/*
 * Interprets the bookshelf status response according to mode. Mode 0 updates the collection icon
 * to match the status, and mode 1 opens the buy dialog when the book is not on the shelf.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionStatusCallback2 extends RequestCallBack<String> {
	private final int mode;
	final Novel_Detail_Act_two activity;

	CollectionStatusCallback2(Novel_Detail_Act_two activity2, int mode2) {
		activity = activity2;
		mode = mode2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// Not-on-shelf requires both code "0" and in_shelf "0". Any other code, a missing
			// in_shelf or another in_shelf value counts as on the shelf, which shows the collected
			// icon for mode 0 and does nothing for mode 1.
			if ("0".equals(jsonObject.getString("code"))
					&& jsonObject.has("in_shelf")
					&& "0".equals(jsonObject.getString("in_shelf"))) {
				if (mode == 0) {
					activity.collectionImage
							.setImageResource(R.drawable.book_collection_iv);
				} else if (mode == 1) {
					activity.showBuyDialog();
				}
			} else if (mode == 0) {
				activity.collectionImage
						.setImageResource(R.drawable.book_collectioned_iv);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
