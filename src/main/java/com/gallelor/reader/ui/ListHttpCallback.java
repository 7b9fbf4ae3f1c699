/*
 * Parses a page of books from the response's list array into BookDetail objects, appends them to
 * the List_Act's items, then creates or refreshes the BookListAdapter6 on its listView. Besides
 * id, name, category, intro, finish state, cover, size and author, each entry also stores the free
 * field through setIsvip. Success and failure both end with onLoadComplete and dismissLoading.
 */
package com.gallelor.reader.ui;

import android.widget.Toast;

import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.BookListAdapter6;
import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListHttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final List_Act activity;
    /**
     * Only chooses which toast an empty page shows.
     */
    private final boolean loadMore;

    ListHttpCallback(List_Act activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> s) {
        try {
            // A missing list key or entry field throws JSONException, which skips the adapter
            // update but keeps the entries already added.
            JSONArray jsonArray = new JSONObject(s.result).getJSONArray("list");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    bookDetail.setBid(jsonObject.getString("bid"));
                    bookDetail.setBookname(jsonObject.getString("bookname"));
                    bookDetail.setCate_id(jsonObject.getString("cid"));
                    bookDetail.setCate_name(jsonObject.getString("catename"));
                    bookDetail.setIntro(jsonObject.getString("intro"));
                    bookDetail.setIsfinish(jsonObject.getString("finish"));
                    bookDetail.setIsvip(jsonObject.getString("free"));
                    bookDetail.setPic(jsonObject.getString("pic"));
                    bookDetail.setSize(jsonObject.getString("size"));
                    bookDetail.setWname(jsonObject.getString("wname"));
                    activity.items.add(bookDetail);
                }
                // The adapter is created on the first non-empty page; later pages pass the same
                // growing items list to setDate and notify a full change.
                if (activity.bookAdapter == null) {
                    activity.bookAdapter = new BookListAdapter6(activity, activity.items);
                    activity.listView.setAdapter(activity.bookAdapter);
                } else {
                    activity.bookAdapter.setDate(activity.items);
                    activity.bookAdapter.notifyDataSetChanged();
                }
            } else {
                // A load-more request with no books shows the literal text; any other request
                // shows the no_more_book resource.
                if (loadMore) {
                    ToastUtils.show(activity, "暂无书籍", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(activity, R.string.no_more_book, Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.onLoadComplete();
        activity.dismissLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Failure leaves items, the adapter and paging untouched here; it only ends the load.
        activity.onLoadComplete();
        activity.dismissLoading();
    }
}
