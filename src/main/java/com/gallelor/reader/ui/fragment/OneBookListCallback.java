/*
 * Appends one page of books from a JSON response to the fragment's bookListSeven and shows them in
 * godListView. Each "book_list" entry becomes a BookDetail. The first page with books creates a
 * BookstoreBookListAdapter, removes the list divider and attaches the adapter. Later pages pass
 * the same list to that adapter and refresh it. A failed request, an empty page and unreadable
 * JSON all end the same way, with resetLoadOffset and then dismissLoadingDialog.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookstoreBookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍列表数据回调
 */
class OneBookListCallback extends RequestCallBack<String> {
	private final OneFragment oneFragment;

	OneBookListCallback(OneFragment oneFragment) {
		this.oneFragment = oneFragment;
	}

	@Override
	public void onFailure(HttpException arg0, String msg) {

		oneFragment.resetLoadOffset();
		oneFragment.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			JSONArray jsonArray = jsonObject.getJSONArray("book_list");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject storeObject = jsonArray.getJSONObject(i);

					BookDetail bookDetail = new BookDetail();
					bookDetail.setBid(storeObject.getString("bid"));
					bookDetail.setBookname(storeObject.getString("bookname"));// 书名
					// The category key here is "cate", while the hot-sales response in this
					// package uses "catename".
					bookDetail.setCate_name(storeObject.getString("cate"));// 分类
					bookDetail.setIntro(storeObject.getString("intro"));// 简介
					bookDetail.setIsfinish(storeObject.getString("finish"));// 状态
					bookDetail.setPic(storeObject.getString("pic"));// 图片
					bookDetail.setWname(storeObject.getString("wname"));// 作者
					bookDetail.setIsShowRightImg(3);

					// Books are appended, so each successful page adds to what is already in
					// bookListSeven.
					oneFragment.bookListSeven.add(bookDetail);

				}
				if (oneFragment.adapter == null) {
					oneFragment.adapter = new BookstoreBookListAdapter(oneFragment.getActivity(), oneFragment.bookListSeven);
					oneFragment.godListView.setDivider(null);
					oneFragment.godListView.setAdapter(oneFragment.adapter);
				} else {
					oneFragment.adapter.setDate(oneFragment.bookListSeven);
					oneFragment.adapter.notifyDataSetChanged();
				}
			} else {
				oneFragment.resetLoadOffset();
				oneFragment.dismissLoadingDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Books parsed before a missing key stay in bookListSeven, but the adapter is not
			// refreshed for them.
			oneFragment.resetLoadOffset();
			oneFragment.dismissLoadingDialog();
		}

	}
}
