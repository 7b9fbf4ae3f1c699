/*
 * Appends the bid, name and cover of each "book_list" entry to TwoFragment's bookListW and binds a
 * new BookListAdapter over it to thousandGrid.
 */
package com.gallelor.reader.ui.fragment;

import com.gallelor.reader.ui.adapter.BookListAdapter;
import com.gallelor.reader.ui.bean.BookDetail;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendListCallback extends RequestCallBack<String> {
    final TwoFragment fragment;

    RecommendListCallback(TwoFragment twoFragment) {
        this.fragment = twoFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This is set before parsing, so it is true even when parsing fails.
        this.fragment.isLoading = true;
        // Any exception, including one from a null thousandGrid, is swallowed without a log.
        try {
            JSONArray jsonobj_aaData = new JSONObject(responseInfo.result).getJSONArray("book_list");
            if (jsonobj_aaData.length() > 0) {
                for (int i = 0; i < jsonobj_aaData.length(); i++) {
                    JSONObject json = jsonobj_aaData.getJSONObject(i);
                    BookDetail bean = new BookDetail();
                    bean.setBid(json.getString("bid"));
                    bean.setBookname(json.getString("bookname"));
                    bean.setPic(json.getString("pic"));
                    // bookListW is not cleared here, so two responses of 4 entries leave 8 rows in
                    // the grid.
                    this.fragment.bookListW.add(bean);
                }
                // A new adapter is made on each response instead of notifying the old one.
                BookListAdapter bookListAdapter = new BookListAdapter(this.fragment.getActivity(), this.fragment.bookListW);
                this.fragment.thousandGrid.setAdapter(bookListAdapter);
            }
        } catch (Exception e) {
        }
    }
}
