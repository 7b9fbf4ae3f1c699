/*
 * Appends each book's bid, name and cover from the reply's "book_list" array to recommendBooks,
 * and binds that list to thousandGridView through a new BookEditorAdapter. A failed request, an
 * empty array or any parse error leaves the grid as it was, and the error is not logged.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookEditorAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class FreeBookRankCallback extends RequestCallBack<String> {
    final FreeFragment fragment;
    FreeBookRankCallback(FreeFragment freefragment1) {
        fragment = freefragment1;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        // Set on every successful request, before any parsing.
        fragment.isRefreshing = true;
        String s;
        JSONArray jsonarray;
        s = responseinfo.result;
        try {
            jsonarray = (new JSONObject(s)).getJSONArray("book_list");
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    BookDetail bookdetail = new BookDetail();
                    bookdetail.setBid(jsonobject.getString("bid"));
                    bookdetail.setBookname(jsonobject.getString("bookname"));
                    bookdetail.setPic(jsonobject.getString("pic"));
                    fragment.recommendBooks.add(bookdetail);
                }

                // recommendBooks is not cleared, so replies pile up: two replies of 6 books give a
                // 12-row grid.
                BookEditorAdapter bookStoreEditorAdapter = new BookEditorAdapter(fragment.getActivity(), fragment.recommendBooks);
                fragment.thousandGridView.setAdapter(bookStoreEditorAdapter);

            }
            return;
        } catch (Exception jsonexception) {
        }
    }
}
