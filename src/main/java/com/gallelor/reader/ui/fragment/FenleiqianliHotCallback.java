/*
 * Turns a JSON response into the hot-sales book list shown by the fragment. On success it reads
 * the "list" array, rebuilds the fragment's items with one BookDetail per entry, then either
 * creates a BookListAdapter2 and attaches it to listView or, once an adapter exists, hands that
 * adapter the same items and refreshes it. A failed request changes nothing.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter2;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热销列表网络回调类
 * 
 */
class FenleiqianliHotCallback extends RequestCallBack<String> {
	private final FenleiqianliFragment fenleiqianliFragment;

	FenleiqianliHotCallback(FenleiqianliFragment fenleiqianliFragment) {
		this.fenleiqianliFragment = fenleiqianliFragment;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			System.out.println("热销:" + jsonObject);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			System.out.println("热销:" + jsonObject);
			// A view made again loads again: the answer replaces the rows, as on the first load.
			fenleiqianliFragment.items.clear();
			// An empty array leaves items empty, and the adapter step below still runs, so the
			// list is shown with no rows.
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject storeObject = jsonArray.getJSONObject(i);

					BookDetail bookDetail = new BookDetail();
					// getString throws on any missing key, which jumps to the catch with items
					// cleared, only the earlier books added, and the adapter not told.
					bookDetail.setBid(storeObject.getString("bid"));
					bookDetail.setBookname(storeObject.getString("bookname"));
					bookDetail.setWname(storeObject.getString("wname"));
					bookDetail.setPic(storeObject.getString("pic"));
					bookDetail.setIntro(storeObject.getString("intro"));
					bookDetail.setIsfinish(storeObject.getString("finish"));
					bookDetail.setCate_name(storeObject.getString("catename"));
					fenleiqianliFragment.items.add(bookDetail);

				}
			}
			if (fenleiqianliFragment.adapter == null) {
				fenleiqianliFragment.adapter = new BookListAdapter2(fenleiqianliFragment.getActivity(), fenleiqianliFragment.items);
				fenleiqianliFragment.listView.setAdapter(fenleiqianliFragment.adapter);
			} else {
				fenleiqianliFragment.adapter.setDate(fenleiqianliFragment.items);
				fenleiqianliFragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
