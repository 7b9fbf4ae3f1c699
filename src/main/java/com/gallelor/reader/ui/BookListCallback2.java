/*
 * Parses a "book_list" response into BookDetail items appended to hotBookList and binds them to
 * similarHotGrid through a new SimilarRecommAdapter. A success sets hasLoadedFans and closes the
 * loading dialog, and a failure forces it closed. A missing or empty list leaves the grid
 * untouched.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.adapter.SimilarRecommAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookListCallback2 extends RequestCallBack<String> {
	private final boolean refresh;
	final Novel_Detail_Act_two activity;

	BookListCallback2(Novel_Detail_Act_two activity2, boolean refresh2) {
		activity = activity2;
		refresh = refresh2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.forceDismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hasLoadedFans = true;
		activity.dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// The has() check keeps an absent key from throwing, and an empty array also skips
			// building the adapter.
			if (jsonObject.has("book_list")
					&& jsonObject.getJSONArray("book_list").length() > 0) {
				JSONArray bookListArray = jsonObject
						.getJSONArray("book_list");
				if (bookListArray.length() > 0) {
					for (int i = 0; i < bookListArray.length(); i++) {
						JSONObject hotObject = bookListArray
								.getJSONObject(i);
						BookDetail bookDetail = new BookDetail();
						bookDetail.setBid(hotObject.getString("bid"));
						bookDetail.setBookname(hotObject.getString("bookname"));
						bookDetail.setIntro(hotObject.getString("intro"));
						bookDetail.setIsfinish(hotObject.getString("finish"));
						bookDetail.setPic(hotObject.getString("cover"));
						bookDetail.setWname(hotObject.getString("wname"));
						bookDetail.setCate_id(hotObject.getString("cate_id"));
						// Appends to the shared list, so repeated responses accumulate items.
						activity.hotBookList.add(bookDetail);
					}
					
					// A fresh adapter is built over the full list each time. It also replaces the
					// activity's readerAdapter reference, which RecommendListCallback assigns too.
					activity.readerAdapter = new SimilarRecommAdapter(activity, activity.hotBookList);
					activity.similarHotGrid.setAdapter(activity.readerAdapter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
