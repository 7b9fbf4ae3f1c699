/*
 * Fills the channel screen's grid of books from a "book_list" JSON response. On success it first
 * marks the good-books request as loaded and asks the activity to check whether loading is
 * complete. It then parses each entry into a BookDetail, appends it to the activity's shared
 * newBooks list and binds a RankAdapter over that list. On failure only activity.onLoadFinished
 * runs.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.ui.bean.BookDetail;
import com.gallelor.reader.ui.adapter.RankAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookStoreChannelCallback2 extends RequestCallBack<String> {
    final BookStore_Channel_Act activity;

    BookStoreChannelCallback2(BookStore_Channel_Act bookStore_Channel_Act) {
        activity = bookStore_Channel_Act;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // The loaded flag and the completion check run before parsing, so they happen even when
        // the body is not valid JSON.
        activity.goodBooksLoaded = true;
        activity.checkLoadComplete();
        try {
            String resultStr = result.result;
            JSONObject object = new JSONObject(resultStr);
            JSONArray array = object.getJSONArray("book_list");
            // An empty array leaves the grid's current adapter untouched.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    BookDetail bookDetail = new BookDetail();
                    // Every field is read with getString, so one missing key throws and ends the
                    // loop; books added before it stay in newBooks.
                    bookDetail.setBid(obj.getString("bid"));
                    bookDetail.setBookname(obj.getString("bookname"));
                    bookDetail.setCate_id(obj.getString("cate_id"));
                    bookDetail.setCate_name(obj.getString("cate_name"));
                    bookDetail.setIntro(obj.getString("intro"));
                    bookDetail.setIsfinish(obj.getString("isfinish"));
                    bookDetail.setIsvip(obj.getString("isvip"));
                    bookDetail.setPic(obj.getString("pic"));
                    bookDetail.setSize(obj.getString("size"));
                    bookDetail.setWid(obj.getString("wid"));
                    bookDetail.setWname(obj.getString("wname"));
                    // Books are appended, not replaced, so repeated successful responses grow the
                    // same list.
                    activity.newBooks.add(bookDetail);
                }
                // 展示图书列表
                RankAdapter rankAdapter = new RankAdapter(
                        activity, activity.newBooks);
                // A new adapter is made on each non-empty response, over the whole accumulated
                // list.
                activity.newBookGridView.setAdapter(rankAdapter);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.onLoadFinished();
    }
}
