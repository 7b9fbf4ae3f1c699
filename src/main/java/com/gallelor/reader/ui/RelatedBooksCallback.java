/*
 * Shows the author's other books when the response has code "0" and at least two entries in
 * book_list. Each entry becomes a BookDetail tagged with the activity's authorName and appended to
 * similarList. The list is then reversed and bound to authorBookView, cast to a ListView, through
 * BookListAdapter6.
 */
package com.gallelor.reader.ui;

import android.view.View;
import android.widget.ListView;

import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RelatedBooksCallback extends RequestCallBack<String> {
	final Novel_Detail_Act_two activity;

	RelatedBooksCallback(Novel_Detail_Act_two activity2) {
		activity = activity2;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (jsonObject.getString("code").equals("0")) {
				JSONArray bookArray = jsonObject.getJSONArray("book_list");
				// A single book or an empty list hides both author-book views. A non-zero code or
				// a network failure leaves their visibility unchanged.
				if (bookArray.length() > 1) {
					activity.authorBookView.setVisibility(View.VISIBLE);
					activity.authorBookLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < bookArray.length(); i++) {
						JSONObject bookObj = bookArray.getJSONObject(i);
						BookDetail book = new BookDetail();
						book.setBid(bookObj.getString("bid"));
						book.setBookname(bookObj.getString("bookname"));
						book.setPic(bookObj.getString("pic"));
						book.setIntro(bookObj.getString("intro"));
						book.setSize(bookObj.getString("size"));
						book.setCate_name(bookObj.getString("cate_name"));
						book.setCate_id(bookObj.getString("cate_id"));
						book.setIsfinish(bookObj.getString("isfinish"));
						book.setIsvip(bookObj.getString("isvip"));
						book.setWname(activity.authorName);
						activity.similarList.add(book);
					}
					// Reverses the whole list in place, including entries from any earlier
					// response, so the last item parsed is shown first.
					Collections.reverse(activity.similarList);
					((ListView) activity.authorBookView).setAdapter(new BookListAdapter6(activity, activity.similarList));
				} else {
					activity.authorBookView.setVisibility(View.GONE);
					activity.authorBookLayout.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
