/*
 * Parses a "list" response into BookDetail items holding bid, name and picture. The items are
 * appended to readerList and bound to readerGrid through a new SimilarRecommAdapter, which is also
 * kept in readerAdapter. A success marks hasLoadedSimilar and closes the loading dialog, while
 * network failures and parse errors force it closed.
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

class RecommendListCallback extends RequestCallBack<String> {
	private final boolean refresh;
	final Novel_Detail_Act_two activity;

	RecommendListCallback(Novel_Detail_Act_two activity2, boolean refresh2) {
		activity = activity2;
		refresh = refresh2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.forceDismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hasLoadedSimilar = true;
		activity.dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// A missing key or an empty array leaves readerGrid without a new adapter.
			if (jsonObject.has("list")) {
				if (jsonObject.getJSONArray("list").length() > 0) {
					JSONArray similarArray = jsonObject.getJSONArray("list");
					if (similarArray.length() > 0) {
						for (int j = 0; j < similarArray.length(); j++) {
							JSONObject similarObj = similarArray
									.getJSONObject(j);
							BookDetail bookDetail = new BookDetail();
							bookDetail.setBid(similarObj.getString("bid"));
							bookDetail.setBookname(similarObj
									.getString("bookname"));
							bookDetail.setPic(similarObj.getString("pic"));
							// Appended, so a repeated response shows the earlier entries again,
							// followed by the new ones.
							activity.readerList.add(bookDetail);
						}
						activity.readerAdapter = new SimilarRecommAdapter(
								activity, activity.readerList);
						activity.readerGrid.setAdapter(activity.readerAdapter);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.forceDismissLoadingDialog();
		}
	}
}
