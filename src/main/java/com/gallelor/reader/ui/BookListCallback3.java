/*
 * Handles the reply to a paged book-list request for Rank_More_Act. On success it parses the
 * "book_list" JSON array into BookDetail objects and appends them to the activity's shared books
 * list. It then either creates and binds the list adapter or refreshes the existing one. Both
 * outcomes first close the loading dialog and reset the activity's load state.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookListCallback3 extends RequestCallBack<String> {
	/**
	 * Only affects empty pages: a first load that returns nothing stays silent.
	 */
	private final boolean isFirstLoad;
	final Rank_More_Act activity;

	BookListCallback3(Rank_More_Act rank_More_Act, boolean firstLoad) {
		this.activity = rank_More_Act;
		this.isFirstLoad = firstLoad;
	}

	@Override
	public void onFailure(HttpException httpException, String str) {
		// A failed page is asked for again by the next load-more.
		this.activity.offset -= this.activity.pageSize;
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Done before parsing, so a JSON error cannot leave the dialog showing.
		this.activity.dismissLoadingDialog();
		this.activity.resetLoadState();
		try {
			JSONArray jSONArray = new JSONObject(responseInfo.result).getJSONArray("book_list");
			if (jSONArray.length() > 0) {
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject jSONObject = jSONArray.getJSONObject(i);
					BookDetail bookDetail = new BookDetail();
					// Any missing key throws here and ends the loop. Books added before it stay in
					// the list, but the adapter is not refreshed in this call.
					bookDetail.setBid(jSONObject.getString("bid"));
					bookDetail.setBookname(jSONObject.getString("bookname"));
					bookDetail.setCate_id(jSONObject.getString("cid"));
					bookDetail.setCate_name(jSONObject.getString("cate"));
					bookDetail.setIntro(jSONObject.getString("intro"));
					bookDetail.setIsfinish(jSONObject.getString("finish"));
					bookDetail.setIsvip(jSONObject.getString("free"));
					bookDetail.setPic(jSONObject.getString("pic"));
					bookDetail.setSize(jSONObject.getString("size"));
					bookDetail.setWid(jSONObject.getString("uid"));
					bookDetail.setWname(jSONObject.getString("wname"));
					this.activity.books.add(bookDetail);
				}
				// The first non-empty page builds the adapter over the list and returns, so there
				// is nothing to notify.
				if (this.activity.listAdapter == null) {
					this.activity.listAdapter = new BookListAdapter6(this.activity, this.activity.books);
					this.activity.listView.setAdapter(this.activity.listAdapter);
					return;
				}
				// Later pages pass the same growing list back and redraw it.
				this.activity.listAdapter.setDate(this.activity.books);
				this.activity.listAdapter.notifyDataSetChanged();
			} else if (!this.isFirstLoad) {
				// An empty page after the first load means the end of the list.
				ToastUtils.show(this.activity, R.string.no_more_book, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
