/*
 * Shows the first book of a JSON "book_list" response in the fragment's banner. Its "bid" goes
 * into topBookId, and its "pic" URL is loaded into myImage through imageLoader with
 * displayOptions. A failed request does nothing.
 */
package com.gallelor.reader.ui.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 取第一本书的封面显示到横幅
class ThreeFragmentBannerCallback extends RequestCallBack<String> {
	private final ThreeFragment threeFragment;

	ThreeFragmentBannerCallback(ThreeFragment threeFragment) {
		this.threeFragment = threeFragment;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			System.out.println("huanyihuan:" + jsonObject);
			JSONArray jsonArray = jsonObject.getJSONArray("book_list");
			// Only the first book is used. An empty list or bad JSON leaves topBookId and the
			// banner image unchanged.
			if (jsonArray.length() > 0) {
				// topBookId is set before "pic" is read, so a book with no "pic" key updates the
				// id but leaves the old image in place.
				threeFragment.topBookId = jsonArray.getJSONObject(0).getString("bid");
				String targetUrl = jsonArray.getJSONObject(0).getString("pic");
				threeFragment.imageLoader.displayImage(targetUrl, threeFragment.myImage, threeFragment.displayOptions);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
